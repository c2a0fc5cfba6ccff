package unnamed

/** Written for Activatable, which extends it; no library type fits. */
interface Handle
