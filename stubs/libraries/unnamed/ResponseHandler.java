// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Stand-in for the push SDK's response handler (the push SDK is not served): a text response goes
 * to onResponse, a failure is logged under the handler's tag and title and goes to onError.
 */
public class ResponseHandler extends TextHttpResponseHandler {
    public final String tag;
    public final String logErrorTitle;

    public ResponseHandler(String tag, String logErrorTitle) {
        this.tag = tag;
        this.logErrorTitle = logErrorTitle;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        onResponse(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        LogEventsUtils.logError(tag, logErrorTitle + statusCode + " " + response);
        onError(statusCode, headers, response, throwable);
    }

    public void onResponse(int statusCode, Header[] headers, String response) {
    }

    public void onError(int statusCode, Header[] headers, String response, Throwable throwable) {
    }
}
