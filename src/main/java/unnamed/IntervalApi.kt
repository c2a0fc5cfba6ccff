package unnamed

interface IntervalApi {
    @GET("v1/Interval")
    fun getInterval(): ApiCall<Interval>

    /**
     * Sends the interval as the PUT body; a GET on the same path reads it back.
     */
    @PUT("v1/Interval")
    fun updateInterval(@Body interval: Interval): ApiCall<Interval>

    @GET("v1/WageringInformation")
    fun getWageringInformation(): ApiCall<WageringInformation>
}
