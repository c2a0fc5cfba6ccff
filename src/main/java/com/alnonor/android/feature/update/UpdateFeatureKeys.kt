/*
 * Keys of the update feature: its configuration section, the stored flag that marks a forced
 * update screen launch, and the translation keys of the forced and soft update texts, the update
 * and later buttons and the update error.
 */
package com.alnonor.android.feature.update

import com.alnonor.core.services.i18n.BaseTranslationKeys

class UpdateFeatureKeys {

    enum class ConfigurationKeys(val key: String) {
        UPDATE_CONFIGURATION("update")
    }

    /**
     * The flag is read back by the splash screen router under the same name.
     */
    enum class StorageKeys(val key: String) {
        FORCE_UPDATE_LAUNCH_FLAG("force_update_screen_launch_flag")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        FORCE_UPDATE_TITLE("update.force.title"),
        FORCE_UPDATE_MESSAGE("update.force.message"),
        SOFT_UPDATE_TITLE("update.soft.title"),
        SOFT_UPDATE_MESSAGE("update.soft.message"),
        UPDATE_BUTTON("update.button.update"),
        LATER_BUTTON("update.button.later"),
        UPDATE_ERROR("update.error")
    }
}
