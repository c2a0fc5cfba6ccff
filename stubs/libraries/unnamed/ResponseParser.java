// Stand-in for the geolocation SDK's response parser (not served): turns a response, or its error,
// into the request's result.
package unnamed;

import com.velvetec.client.Error;
import com.velvetec.client.ErrorReason;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseParser {
    Object parse(InputStream is, Error error, String errorMessage, ErrorReason errorReason) throws IOException;
}
