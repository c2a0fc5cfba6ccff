/*
 * Key strings of the user service: its global configuration section and stored login time.
 */
package com.alnonor.core.services.impl.user

object UserServiceKeys {

    enum class ConfigurationKeys(val key: String) {
        GLOBAL_CONFIG("global")
    }

    enum class StorageKeys(val key: String) {
        KEY_TIME_OF_LOGIN("timeOfLogin")
    }
}
