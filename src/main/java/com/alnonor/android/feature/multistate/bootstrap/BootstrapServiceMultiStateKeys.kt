package com.alnonor.android.feature.multistate.bootstrap

class BootstrapServiceMultiStateKeys {

    /**
     * Saved in the booted state's storage; the state selector and the multi-state login read them
     * back under the same names.
     */
    enum class StorageKeys(val key: String) {
        KEY_CURRENT_STATE("current_state"),
        KEY_AVAILABLE_STATES("available_states")
    }
}
