package unnamed

/**
 * Unlike the other responses here, captchaImage has no default and cannot be null.
 */
data class CaptchaResponse(
    @field:jw2("captchaImage")
    val captchaImage: String
)
