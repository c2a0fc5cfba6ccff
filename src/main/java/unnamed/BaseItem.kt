package unnamed

/** Written for DetailsProvider, which extends it; no library type fits. */
interface BaseItem
