/*
 * Names the one configuration key that the communication service has, webViewConfig.
 */
package com.alnonor.core.services.impl.communication

object CommunicationServiceKeys {

    enum class ConfigurationKeys(val key: String) {
        WEB_VIEW_CONFIG("webViewConfig")
    }
}
