package unnamed;

/** Written for NullSafeStringComparator, whose constructor takes one; no library type fits. */
public interface ComparatorOwner {
}
