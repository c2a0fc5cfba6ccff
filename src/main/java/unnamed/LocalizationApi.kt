package unnamed

interface LocalizationApi {

    /**
     * Fetches data from the applocalization-v2 endpoint as a generic response.
     */
    @Endpoint("applocalization-v2")
    fun fetchLocalization(): ApiCall<GenericResponse>

}
