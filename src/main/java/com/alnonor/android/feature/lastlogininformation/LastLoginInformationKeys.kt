/*
 * Keys of the last-login feature: the config entries it reads and the translation keys for its
 * titles, error, IP and net losses texts.
 */
package com.alnonor.android.feature.lastlogininformation

import com.alnonor.core.services.i18n.BaseTranslationKeys

class LastLoginInformationKeys {

    enum class ConfigurationKeys(val key: String) {
        GLOBAL_CONFIG("global"),
        LAST_LOGIN_INFO_CONFIG("lastLoginInfo")
    }

    /**
     * LAST_LOGIN_INFORMATION_ERROR is the error label's text in the last-login binding.
     */
    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        LAST_LOGIN_INFORMATION_TITLE("lastLogin.title"),
        LAST_LOGIN_INFORMATION_POP_UP_TITLE("lastLogin.popUp.title"),
        LAST_LOGIN_INFORMATION_ERROR("lastLogin.error"),
        LAST_LOGIN_INFORMATION_IP("lastLogin.ip"),
        LAST_LOGIN_INFORMATION_NET_LOSSES("lastLogin.netLosses")
    }
}
