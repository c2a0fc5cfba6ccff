/*
 * Holds the key AuthorizationServiceImpl.initialize uses to read its config.
 */
package com.alnonor.core.services.impl.authorization

object AuthorizationServiceKeys {

    enum class ConfigurationKeys(val key: String) {
        AUTHORIZATION_CONFIG("authorization")
    }
}
