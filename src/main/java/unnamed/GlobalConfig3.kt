package unnamed

/**
 * No default value, so every instance must supply translationsBaseUrl.
 */
data class GlobalConfig(
    @field:JsonName("translationsBaseUrl")
    val translationsBaseUrl: String,
)
