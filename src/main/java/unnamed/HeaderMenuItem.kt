/*
 * Gson-mapped header item that picks content types for its title and subtitle, defaulting to the
 * user name and the full name.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.alnonor.android.feature.usermenu.config.type.HeaderContentType

data class HeaderMenuItem(
    @SerializedName("titleType") val title: HeaderContentType = HeaderContentType.USER_NAME,
    @SerializedName("subtitleType") val subtitle: HeaderContentType = HeaderContentType.FULL_NAME
)
