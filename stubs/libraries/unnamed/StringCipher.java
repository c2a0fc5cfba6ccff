// Stand-in for the geolocation SDK's hidden-string cipher (not served). The hidden strings are not
// decoded here: the bytes are turned into text as they are.
package unnamed;

import java.nio.charset.StandardCharsets;

public class StringCipher {
    public static String decrypt(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
