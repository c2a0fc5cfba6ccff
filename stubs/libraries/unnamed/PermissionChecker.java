// Stand-in for the geolocation SDK's permission check (not served): whether the app holds the precise
// location permission (0, PackageManager.PERMISSION_GRANTED, when it does).
package unnamed;

import android.Manifest;
import android.content.Context;

public class PermissionChecker {
    private static final PermissionChecker instance = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return instance;
    }

    public int checkPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
