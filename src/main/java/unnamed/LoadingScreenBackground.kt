package unnamed

/**
 * A missing gradient becomes Gradient(); imageUrl has no default and may be null.
 */
data class LoadingScreenBackground(
    @JsonName("gradient") val gradient: Gradient = Gradient(),
    @JsonName("imageURL") val imageUrl: String?
)
