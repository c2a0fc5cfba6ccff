package com.alnonor.core.services.impl.configuration

object ConfigurationServiceKeys {

    enum class ConfigurationKeys(val key: String) {
        /** In the bundled remote_config: the URL of the config page. */
        CONFIG("configUrl")
    }
}
