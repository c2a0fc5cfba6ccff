/*
 * Holds the name of the configuration entry that is read as VelveTecConfiguration, and the
 * translation keys for the geolocation dialog's texts and for the location permission error.
 */
package com.alnonor.android.feature.velvetec

import com.alnonor.core.services.i18n.BaseTranslationKeys

class VelveTecFeatureKeys {

    enum class ConfigurationKeys(val key: String) {
        GEO_COMPLY_CONFIGURATION("geolocation")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        VELVETEC_DIALOG_TITLE_TEXT("geolocation.dialog.title"),
        VELVETEC_DIALOG_SUBTITLE_TEXT("geolocation.dialog.subtitle"),
        VELVETEC_DIALOG_OK_BUTTON_TEXT("geolocation.dialog.ok"),
        VELVETEC_LOCATION_PERMISSION_ERROR("geolocation.error.permission")
    }
}
