package unnamed;

import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.ProtocolVersion;

@ImmutableClass
public class ExpectContinueInterceptor implements g64 {


    /**
     Prepares a request with 100-continue.将100continue添加到http头部
     */
    @Override
    public void process(final e64 request, final uq4 context) {
        wr4.a(request, "HTTP request");
        // An Expect header the caller already set is kept unchanged.
        if (request.g("Expect")) {
            return;
        }
        // Requests without an entity have no body to hold back.
        if (!(request instanceof a64)) {//不是实体请求直接跳过
            return;
        }
        final ProtocolVersion ver = request.B().e();
        final z54 entity = ((a64) request).i();
        // Do not send the expect header if request body is known to be empty
        if (entity == null || entity.e() == 0) {
            return;
        }

        if (!ver.d(HttpVersion.M) && r94.a(context).q().u()) {
            request.a("Expect", "100-continue");
        }
    }


}
