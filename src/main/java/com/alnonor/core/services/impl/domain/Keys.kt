/*
 * Storage key strings for the first-login and first-launch flags.
 */
package com.alnonor.core.services.impl.domain

object Keys {

    enum class StorageKeys(val key: String) {
        KEY_IS_FIRST_LOGIN("isFirstLogin"),
        KEY_IS_FIRST_LAUNCH("isFirstLaunch")
    }
}
