package unnamed

/** Wraps a [state] object. */
class StateWrapper(
    @JvmField val state: lt6,
)
