package unnamed;

/**
 * Transforms a byte array into another byte array.
 */
@Deprecated
public interface ByteTransform {
    /**
     * This contract sets no rule for null input or for output length.
     */
    byte[] transform(byte[] input);
}
