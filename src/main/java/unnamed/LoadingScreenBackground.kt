/*
 * Gson-mapped background with a gradient, Gradient() by default, and an optional image URL.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class LoadingScreenBackground(
    @SerializedName("gradient") val gradient: Gradient = Gradient(),
    @SerializedName("imageURL") val imageUrl: String?
)
