/*
 * Names the configuration sections that the web view feature reads, and the translation keys for
 * the title and the open and cancel texts shown for an external link.
 */
package com.alnonor.android.feature.webview

import com.alnonor.core.services.i18n.BaseTranslationKeys

class WebViewFeatureKeys {

    enum class ConfigurationKeys(val key: String) {
        GLOBAL("global"),
        NATIVE_LOADING_CONFIG_KEY("nativeLoading"),
        REGULATION_RIBBON_CONFIG("regulationRibbon"),
        REGULATORY_STRIP_CONFIG("regulatoryStrip")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        EXTERNAL_LINK_TITLE("webview.external.title"),
        EXTERNAL_LINK_OPEN("webview.external.open"),
        EXTERNAL_LINK_CANCEL("webview.external.cancel")
    }
}
