package unnamed

/**
 * No members of its own; concrete subclasses must implement r96.
 */
abstract class AbstractCachedItem : r96
