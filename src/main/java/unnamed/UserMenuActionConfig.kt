package unnamed

import com.google.gson.annotations.SerializedName

/**
 * An action of the user menu: its title as a translation key and the route it opens.
 */
class UserMenuActionConfig(
    @SerializedName("titleKey") val titleKey: String,
    @SerializedName("link") val link: String
)
