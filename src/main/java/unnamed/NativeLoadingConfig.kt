/*
 * Gson model for a native loading screen. SerializedName ties each property to its JSON key, so
 * topImageURL and background fill topImageUrl and loadingScreenBackground. Title, subtitle,
 * description and image URL are nullable.
 */
package unnamed

import com.alnonor.android.uikit.composite.loadingScreen.LoadingScreenType
import com.google.gson.annotations.SerializedName

data class NativeLoadingConfig(

        @SerializedName("displayOption")
        val displayOption: LoadingScreenType,

        @SerializedName("title")
        val title: String?,

        @SerializedName("subtitle")
        val subtitle: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("topImageURL")
        val topImageUrl: String?,

        @SerializedName("background")
        val loadingScreenBackground: LoadingScreenBackground
)
