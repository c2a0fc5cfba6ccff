package unnamed

class EntityMapper : Mapper<LoadingScreenBackground, Background> {
    /**
     * Builds a new GradientSpec from only the gradient's type and angle.
     */
    override fun map(from: LoadingScreenBackground) = Background(
        GradientSpec(from.gradient.type, from.gradient.angle),
        from.imageUrl
    )
}
