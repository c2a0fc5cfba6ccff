/*
 * Abstract base for regulatory logo data: an image URL, the audience it shows to (default ALL),
 * and an optional click URL.
 */
package unnamed

import com.alnonor.android.uikit.composite.regulatoryStrip.RegulatoryLogoUserType

abstract class BaseRegulatoryLogo(
    open var imageUrl: String = "",
    open var shownTo: RegulatoryLogoUserType = RegulatoryLogoUserType.ALL,
    open var clickUrl: String? = null
)
