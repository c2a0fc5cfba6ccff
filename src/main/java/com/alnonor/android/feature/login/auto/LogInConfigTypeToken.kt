/*
 * Gson type token that carries LogInConfig's type for configuration reads.
 */
package com.alnonor.android.feature.login.auto

import unnamed.LogInConfig
import com.google.gson.reflect.TypeToken

internal class LogInConfigTypeToken : TypeToken<LogInConfig>()
