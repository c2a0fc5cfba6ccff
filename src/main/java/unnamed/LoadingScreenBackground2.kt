package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the loading screen background configuration.
 */
data class LoadingScreenBackground(
    @SerializedName("gradient")
    val gradient: LoadingGradient = LoadingGradient(),
    @SerializedName("imageURL")
    val imageUrl: String?
)
