// Stand-in for the geolocation SDK's device id (not served): the device's Android id.
package unnamed;

public class DeviceIdProvider {
    public static String getDeviceId() {
        return DeviceInfo.getAndroidId();
    }
}
