// Stand-in for the geolocation SDK's cipher of the engine's answers (not served). The engine and its
// keys are not here, so it decrypts nothing: an answer that it is given is refused.
package unnamed;

public class EngineCipher {
    public byte[] decrypt(byte[] data) {
        throw new IllegalStateException("The geolocation engine's keys are not here");
    }
}
