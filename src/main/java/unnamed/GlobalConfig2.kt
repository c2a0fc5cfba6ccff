package unnamed

/**
 * The string given to jw2 matches the property name exactly.
 */
data class GlobalConfig(@jw2("homePageBaseUrl") val homePageBaseUrl: String)
