package unnamed

/** Written for DetailsProvider, whose details it types; no library type fits. */
interface BaseCachedItem
