package unnamed

interface LocationProvider {
    /**
     * Returns null when no location is available, and callers must handle that.
     */
    fun getLocation(): Location?
}
