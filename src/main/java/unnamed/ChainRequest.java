package unnamed;

/** Written for ChainProcessor, which takes and returns one; no library type fits. */
public interface ChainRequest {
}
