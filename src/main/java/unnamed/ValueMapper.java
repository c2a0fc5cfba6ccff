package unnamed;

/**
 * Maps a value to another value.
 */
public interface ValueMapper {
    /**
     * The signature uses Object on both sides, so callers cast results themselves.
     */
    Object apply(Object value);
}
