// Stand-in for the geolocation SDK's holder of the application context (not served). Nothing in the
// build sets it, so it holds none and the SDK copies skip what needs it.
package unnamed;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static Object getSystemService(String name) {
        return context != null ? context.getSystemService(name) : null;
    }
}
