package unnamed

/** Written for DslBuilder, which creates and configures it; no library type fits. */
class DslConfig
