package unnamed

/**
 * Deep link result containing route and title.
 */
data class DeepLinkResult(
    /** Route of the deep link. */
    var route: String,
    /** Title of the deep link. */
    var title: String
)
