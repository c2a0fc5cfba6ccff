package unnamed

/** Written for TrackerContract, which extends it; no library type fits. */
interface BaseContract
