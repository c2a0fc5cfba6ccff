/*
 * Maps a LoadingScreenBackground2 to a Background, copying the gradient's type and angle into a
 * new GradientSpec and passing the image URL through.
 */
package unnamed

class SignatureConverter : Mapper<LoadingScreenBackground2, Background>() {
    override fun convert(from: LoadingScreenBackground2): Background {
        return Background(
                gradient = GradientSpec(
                        type = from.gradient.type,
                        angle = from.gradient.angle
                ),
                imageUrl = from.imageUrl
        )
    }
}
