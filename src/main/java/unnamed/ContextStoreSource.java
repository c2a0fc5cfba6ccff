package unnamed;

/** Written for SingleContextStore, whose constructor takes one; no library type fits. */
public interface ContextStoreSource<T> {
}
