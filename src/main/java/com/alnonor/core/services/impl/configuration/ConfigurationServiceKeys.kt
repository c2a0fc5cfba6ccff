package com.alnonor.core.services.impl.configuration

object ConfigurationServiceKeys {

    enum class ConfigurationKeys(val key: String) {
        /** In the bundled remote_config: the URL of the config page. */
        CONFIG("configUrl"),
        /**
         * In the bundled remote_config of an app that serves several states: each state by the
         * name the geocoder gives it, with its StateConfig, and the name of the default one.
         */
        STATES("states"),
        DEFAULT_STATE("defaultState")
    }
}
