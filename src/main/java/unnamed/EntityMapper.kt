package unnamed

class EntityMapper : Mapper<LoadingScreenBackground, Background>() {
    /**
     * Builds a new Gradient from only the gradient's type and angle.
     */
    override fun map(from: LoadingScreenBackground) = Background(
        Gradient(from.gradient.type, from.gradient.angle),
        from.imageUrl
    )
}
