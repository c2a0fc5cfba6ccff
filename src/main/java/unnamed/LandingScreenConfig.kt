package unnamed

import com.alnonor.android.feature.landing.entity.LandingScreenDisplayFrequency

/**
 * Only newUserConfig may be omitted in code; it then defaults to null.
 */
data class LandingScreenConfig(
    @jw2("display") val displayFrequency: LandingScreenDisplayFrequency,
    @jw2("defaultConfig") val defaultConfig: LandingScreenContentConfig,
    @jw2("newUserConfig") val newUserConfig: LandingScreenContentConfig? = null
)
