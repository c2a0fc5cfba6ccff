/*
 * Maps configuration key constants to the strings used for lookup.
 */
package com.alnonor.core.services.impl.authentication

object AuthenticationServiceKeys {

    enum class ConfigurationKeys(val key: String) {
        GLOBAL_CONFIG("global")
    }
}
