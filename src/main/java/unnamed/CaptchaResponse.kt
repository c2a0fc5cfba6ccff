/*
 * Gson maps the JSON key captchaImage onto this single string.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CaptchaResponse(
    @field:SerializedName("captchaImage")
    val captchaImage: String
)
