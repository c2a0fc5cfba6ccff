/*
 * Holds one menu entry's text, route and icon, read by Gson from JSON keys of the same names.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BurgerMenuItemConfig(
    @SerializedName("text") val text: String,
    @SerializedName("route") val route: String,
    @SerializedName("icon") val icon: String
)
