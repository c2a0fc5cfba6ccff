package unnamed

/**
 * The gradient has a default, but imageURL must always be passed, even as null.
 */
internal data class Background(val gradient: GradientSpec = GradientSpec(), val imageURL: String?)
