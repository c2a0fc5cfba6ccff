/*
 * Configuration keys of the web view service; WebViewServiceImpl reads GLOBAL_CONFIG for each web
 * view's base URL.
 */
package com.alnonor.core.services.impl.webView

object WebViewServiceKeys {

    enum class ConfigurationKeys(val key: String) {
        GLOBAL_CONFIG("global"),
        WEB_VIEW_CONFIG("webViewConfig"),
        BETSLIP_CONFIG("betslip")
    }
}
