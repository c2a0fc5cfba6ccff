package unnamed;

/** Written for ChainProcessor, which takes one; no library type fits. */
public interface ProcessingChain {
}
