package unnamed

data class VelveTecConfiguration (
        @JsonKey("isEnabled") private val isEnabled: Boolean = false,
        @JsonKey("velveTecApiUrl") val velveTecApiUrl: String,
        @JsonKey("publicIpUrl") val publicIpUrl: String
) {
    /**
     * The flag is private, so reads go through this getter.
     */
    val isConfigEnabled: Boolean
        get() = isEnabled
}
