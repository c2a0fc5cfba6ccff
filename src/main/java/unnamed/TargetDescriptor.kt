package unnamed

/** Written for TargetWrapper, which holds one; no library type fits. */
interface TargetDescriptor
