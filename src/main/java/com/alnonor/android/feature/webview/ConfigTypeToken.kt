package com.alnonor.android.feature.webview

import unnamed.GlobalConfig
import unnamed.cx2

/**
 * Binds cx2 to GlobalConfig for the global configuration lookup.
 */
class ConfigTypeToken : cx2<GlobalConfig>()
