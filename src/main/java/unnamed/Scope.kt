package unnamed

/** Written for ScopeProvider2, whose scope it types; no library type fits. */
interface Scope
