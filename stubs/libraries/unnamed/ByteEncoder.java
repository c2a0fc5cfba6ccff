// Stand-in for the geolocation SDK's hex encoder (not served): bytes as hex digits.
package unnamed;

public class ByteEncoder {
    public static String encodeHex(byte[] data) {
        return encodeHex(data, true);
    }

    public static String encodeHex(byte[] data, boolean toLowerCase) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format(toLowerCase ? "%02x" : "%02X", b));
        }
        return hex.toString();
    }
}
