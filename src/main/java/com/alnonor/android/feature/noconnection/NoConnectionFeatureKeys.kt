/*
 * Translation keys for the no-connection title and subtitle, which NoConnectionViewModel looks up
 * through the i18n service.
 */
package com.alnonor.android.feature.noconnection

import com.alnonor.core.services.i18n.BaseTranslationKeys

class NoConnectionFeatureKeys {

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        NO_CONNECTION_TITLE("noConnection.title"),
        NO_CONNECTION_SUBTITLE("noConnection.subtitle")
    }
}
