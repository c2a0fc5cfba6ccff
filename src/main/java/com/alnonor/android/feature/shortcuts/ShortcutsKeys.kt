/*
 * Names the configuration section that holds the shortcuts settings.
 */
package com.alnonor.android.feature.shortcuts

class ShortcutsKeys {

    enum class ConfigurationKey(val key: String) {
        SHORTCUTS_CONFIG("shortcuts")
    }
}
