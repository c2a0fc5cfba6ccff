/*
 * Gives the i18n service its key strings: two configuration keys, and storage keys for the current
 * odds style, timezone and locale.
 */
package com.alnonor.core.services.impl.i18n

object I18nServiceKeys {

    enum class ConfigurationKeys(val key: String) {
        GLOBAL("global"),
        LOCALIZATION_CONFIG("localization")
    }

    enum class StorageKeys(val key: String) {
        CURRENT_ODDS_STYLE("currentOddsStyle"),
        CURRENT_TIMEZONE("currentTimezone"),
        CURRENT_LOCALE("currentLocale")
    }
}
