package com.alnonor.android.feature.multistate

import com.alnonor.core.services.i18n.BaseTranslationKeys

class MultiStateFeatureKeys {

    /**
     * The names under which the multi-state boot saves the current state and the states served.
     */
    enum class StorageKeys(val key: String) {
        KEY_CURRENT_STATE_ID("current_state"),
        KEY_AVAILABLE_STATES_IDS("available_states")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        MULTI_STATE_SELECTOR_TITLE_TEXT("multiState.selector.title")
    }
}
