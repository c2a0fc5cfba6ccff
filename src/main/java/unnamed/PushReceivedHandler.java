/*
 * Handles the result of a push-received HTTP request. A success logs the response text. A 502, 503
 * or 504 failure posts a delayed retry on a Handler while retryCount is below maxRetries. The
 * constructor sets all state through initialize, taking the delay and retry limit from
 * BuildConfig. The Context is held weakly, and both callbacks and the runnable return early once
 * it has been collected.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

/// ------------------------------
/// HANDLER FOR PUSH RECEIVED
/// ------------------------------
public class PushReceivedHandler extends TextHttpResponseHandler {
    public static final String TAG = "PushReceivedHandler";
    /**
     * retryCount counts the retries already posted and starts at 0; maxRetries caps it.
     */
    public int retryCount, maxRetries;
    public Intent intent;
    public RetryPolicy retryPolicy;
    public Long delayMillis;
    public Runnable retryRunnable;
    public Handler handler;
    public WeakReference<Context> contextRef;

    public PushReceivedHandler(Context context, Intent intent, String body) {
        initialize(context, intent, body, BuildConfig.RETRY_DELAY_MILLIS, BuildConfig.MAX_RETRIES);
    }

    /// PETICION QUE FALLO (se recibe el codigo de respuesta + mensaje del fallo + error)
    @Override
    public void onFailure(int statusCode, Header[] headers, String failureString, Throwable throwable) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        LogEventsUtils.logDebug(TAG, "Push received request failed.:" + failureString + ";\n" + throwable.getMessage());

        // con 502, 503 o 504 se programa un reintento mientras queden intentos
        switch (statusCode) {
            case 502:
            case 503:
            case 504:
                // The delay is computed before the increment, so the first retry uses count 0.
                // With maxRetries of 3, retries are posted at counts 0, 1 and 2, and a fourth
                // gateway failure posts nothing.
                if (retryCount < maxRetries) {
                    postDelayedRetry();
                    retryCount++;
                }
                break;
        }
    }

    /// PETICION ENVIADA SATISFACTORIAMENTE
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        StringUtils.logConcatenated("Caught response: ", responseString, TAG);
    }

    /**
     * Returns the raw WeakReference so the anonymous runnable can reach the field, which is why
     * the runnable casts the result.
     */
    public static WeakReference getContext(PushReceivedHandler pushHandler) {
        return pushHandler.contextRef;
    }

    private void postDelayedRetry() {
        // Dividing by 1000 turns the millisecond delay into whole seconds for the log, truncating,
        // so a delay of 2500 logs as 2.
        LogEventsUtils.logDebug(TAG, StringUtils.newBuilder("Delayed pushReceived on : ").append(retryPolicy.getDelay(delayMillis.longValue(), retryCount) / 1000).append(" seconds.").toString());
        handler.postDelayed(retryRunnable, retryPolicy.getDelay(delayMillis.longValue(), retryCount));
    }

    private void initialize(Context context, Intent intent, String extra, Long delayMillis, int maxRetries) {
        // RETENCIÓN DE REFERENCIA DE CONTEXTO
        contextRef = new WeakReference<>(context);
        retryCount = 0;
        // The no-argument Handler binds to the Looper of the constructing thread, so the handler
        // must be built on a thread with a Looper, and retries run on that thread.
        handler = new Handler();
        this.delayMillis = delayMillis;
        this.maxRetries = maxRetries;
        retryPolicy = new DefaultRetryPolicy();
        this.intent = intent;
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                // el reintento solo comprueba que el contexto siga disponible
                Context context = (Context) getContext(PushReceivedHandler.this).get();
                if (context == null) {
                    return;
                }
            }
        };
    }
}
