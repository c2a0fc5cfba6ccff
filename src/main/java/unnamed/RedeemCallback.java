/*
 * Handles the response of a campaign redeem request and reports success or failure, with the HTTP
 * status code, to ReceiverActions.handleRedeemResult on the main thread.
 */
package unnamed;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class RedeemCallback extends ResponseHandler {
    public static final String x = "RedeemResponseHandler";
    /**
     * Held weakly so a pending request does not keep the context alive; once the context is
     * collected, results are dropped.
     */
    public WeakReference<Context> contextRef;

    public RedeemCallback(Context c) {
        super(x, "Failed to redeem campaign: ");
        contextRef = new WeakReference<>(c);
    }

    private void notifyResult(final boolean redeemed, final int statusCode) {
        Context c = contextRef.get();
        if (c == null) {
            return;
        }
        // Posting to a handler on the main looper runs the result handler on the main thread,
        // whichever thread delivered the response.
        Handler handler = new Handler(c.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ReceiverActions.handleRedeemResult(redeemed, statusCode);
            }
        });

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        notifyResult(true, statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The base handler receives the failure first, and only then is the result reported as not
        // redeemed.
        super.onFailure(statusCode, headers, responseString, throwable);
        notifyResult(false, statusCode);
    }
}
