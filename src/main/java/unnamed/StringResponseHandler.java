package unnamed;

import cz.msebera.android.httpclient.client.HttpResponseException;

import java.io.IOException;

@s64
public class StringResponseHandler implements u74<String> {
    @Override
    public String a(h64 response) throws IOException {
        p64 statusLine = response.A();
        z54 entity = response.i();
        // Any status of 300 or more, redirects included, ends in HttpResponseException, and
        // as4.a(entity) runs before the throw.
        if (statusLine.a() >= 300) {
            as4.a(entity);
            throw new HttpResponseException(statusLine.a(), statusLine.b());
        }
        return entity == null ? null : as4.f(entity);
    }
}
