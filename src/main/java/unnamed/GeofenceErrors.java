/*
 * Turns a geofencing error code into a message. For code 1000 it also tries to rebuild the
 * geofences from previously saved locations. Codes 1000 to 1002 get fixed texts, and any other
 * code becomes "Unknown geofence error. Code = " followed by the number.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class GeofenceErrors {


    public static String getGeofenceErrorMessage(Context context, int geofenceErrorCode) {
        String errorMessage;
        switch (geofenceErrorCode) {
            case 1000:
                errorMessage = "Geofence not available";
                try {
                    // Runs only when saved old locations exist. They are copied to the fallback
                    // slot and the old slot is cleared. The fallback copy is then parsed and
                    // handed to a new LocationsHandler.
                    if(!TextUtils.isEmpty(PushPrefs.getOldLocations(context))) {
                        // keep the old locations as fallback
                        PushPrefs.setFallbackLocations(PushPrefs.getOldLocations(context), context);
                        PushPrefs.setOldLocations(context, null);
                        //load the fallback locations
                        LocationsHandler locationsHandler = new LocationsHandler(context.getApplicationContext());
                        locationsHandler.updateGeofences(PushJsonParser.parseLocations(PushPrefs.getFallbackLocations(context), context));
                    }
                } catch (Exception e) {
                    // Any exception in the fallback steps is swallowed and logged, so the error
                    // message is still returned.
                    LogEventsUtils.logDebug("Geofence", "Did not initialise fallback procedure");
                }
                break;
            case 1001:
                errorMessage = "Too many geofences";
                break;
            case 1002:
                errorMessage = "Too many pending intents";
                break;
            default:
                errorMessage = StringUtils.concat("Unknown geofence error. Code = ", geofenceErrorCode);
        }
        return errorMessage;
    }
}
