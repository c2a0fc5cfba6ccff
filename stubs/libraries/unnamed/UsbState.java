// Stand-in for the geolocation SDK's USB state (not served): whether a USB connection was seen.
package unnamed;

public class UsbState {
    public static boolean connected;
}
