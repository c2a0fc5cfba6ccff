// Stand-in for the geolocation SDK's default error data (not served): the texts per error code that
// VelveTecResult loads into the Error constants. The SDK's own texts are not here, so it holds none.
package unnamed;

import android.util.SparseArray;

public class ErrorMessages {
    public static final SparseArray<String[]> defaults = new SparseArray<>();
}
