/*
 * Keys of the maintenance screen: the global configuration section, and the translation keys of
 * its title, subtitle and retry button.
 */
package com.alnonor.android.feature.undermaintenance

import com.alnonor.core.services.i18n.BaseTranslationKeys

class UnderMaintenanceFeatureKeys {

    enum class ConfigurationKeys(val key: String) {
        GLOBAL_CONFIG("global")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        UNDER_MAINTENANCE_TITLE("underMaintenance.title"),
        UNDER_MAINTENANCE_SUBTITLE("underMaintenance.subtitle"),
        UNDER_MAINTENANCE_BUTTON("underMaintenance.button.retry")
    }
}
