/*
 * Subclasses Gson's TypeToken so its type property describes GlobalConfig.
 */
package com.alnonor.android.feature.login.repo

import com.google.gson.reflect.TypeToken
import unnamed.GlobalConfig

class GlobalConfigTypeToken : TypeToken<GlobalConfig>()
