package com.alnonor.android.feature.webview

import com.google.gson.reflect.TypeToken
import unnamed.GlobalConfig

/**
 * Binds TypeToken to GlobalConfig for the global configuration lookup.
 */
class ConfigTypeToken : TypeToken<GlobalConfig>()
