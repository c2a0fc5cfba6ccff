/*
 * Turns an HTTP response into its body text. Any status of 300 or above, redirects included,
 * becomes an HttpResponseException carrying the code and reason phrase.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.ResponseHandler;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.client.HttpResponseException;

import java.io.IOException;

@ImmutableClass
public class StringResponseHandler implements ResponseHandler<String> {
    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        StatusLine statusLine = response.getStatusLine();
        HttpEntity entity = response.getEntity();
        if (statusLine.getStatusCode() >= 300) {
            // The body is consumed first so the underlying connection is released before the
            // exception is thrown.
            EntityUtils.consume(entity);
            throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
        }
        // A response with no entity, such as a 204, returns null instead of an empty string.
        return entity == null ? null : EntityUtils.toString(entity);
    }
}
