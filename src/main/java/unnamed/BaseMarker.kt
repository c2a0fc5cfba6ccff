package unnamed

/** Written for ExtendedMarker, which extends it; no library type fits. */
interface BaseMarker
