/*
 * Request interceptor that adds an Expect: 100-continue header to requests with a non-empty body,
 * so the server can reject the request before the body is sent.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.ProtocolVersion;

@ImmutableClass
public class ExpectContinueInterceptor implements HttpRequestInterceptor {


    /**
     Prepares a request with 100-continue.将100continue添加到http头部
     */
    @Override
    public void process(final HttpRequest request, final HttpContext context) {
        Args.notNull(request, "HTTP request");
        // A caller's own Expect header is left alone and no second one is added.
        if (request.containsHeader("Expect")) {
            return;
        }
        if (!(request instanceof HttpEntityEnclosingRequest)) {//不是实体请求直接跳过
            return;
        }
        final ProtocolVersion ver = request.getRequestLine().getProtocolVersion();
        // A body of unknown length reports a negative content length, so only a missing entity or
        // an exact 0 suppresses the header below.
        final HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
        // Do not send the expect header if request body is known to be empty
        if (entity == null || entity.getContentLength() == 0) {
            return;
        }

        // The header is added only for protocol versions above HTTP/1.0, and only when the request
        // config taken from the context enables expect-continue.
        if (!ver.lessEquals(HttpVersion.HTTP_1_0) && HttpClientContext.adapt(context).getRequestConfig().isExpectContinueEnabled()) {
            request.addHeader("Expect", "100-continue");
        }
    }


}
