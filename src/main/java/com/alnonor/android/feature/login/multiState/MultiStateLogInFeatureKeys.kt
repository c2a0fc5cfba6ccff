/*
 * Holds the translation keys for the multi-state login's state picker: its title and its cancel
 * button text.
 */
package com.alnonor.android.feature.login.multiState

import com.alnonor.core.services.i18n.BaseTranslationKeys

class MultiStateLogInFeatureKeys {

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        LOGIN_STATES_PICKER_TITLE("login.statesPicker.title"),
        LOGIN_STATES_PICKER_CANCEL_BUTTON_TEXT("login.statesPicker.cancel")
    }
}
