package com.alnonor.android.feature.landing

class LandingFeatureKeys {

    enum class ConfigurationKeys(val key: String) {
        LANDING_SCREEN_CONFIG("landing")
    }

    /**
     * The flag is read back by the splash screen router under the same name.
     */
    enum class StorageKeys(val key: String) {
        KEY_LANDING_SCREEN_LAUNCH_FLAG("landing_screen_launch_flag"),
        KEY_USER_HAS_EVER_LOGGED_IN("user_has_ever_logged_in")
    }
}
