/*
 * Gson-mapped regulatory logo that fills BaseRegulatoryLogo's mutable properties: the image URL,
 * the audience (ALL by default) and an optional click route.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.alnonor.android.uikit.composite.regulatoryStrip.RegulatoryLogoUserType

data class RegulatoryLogo(
    @SerializedName("image") override var imageUrl: String,
    @SerializedName("userType") override var shownTo: RegulatoryLogoUserType = RegulatoryLogoUserType.ALL,
    @SerializedName("route") override var clickUrl: String? = null
) : BaseRegulatoryLogo()
