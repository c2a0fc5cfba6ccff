/*
 * Gives the no-connection screen its title and subtitle; each is a getter that asks the i18n
 * service on every read, so nothing is cached.
 */
package com.alnonor.android.feature.noconnection.view

import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.noconnection.NoConnectionFeatureKeys
import com.alnonor.core.services.i18n.I18nService
import javax.inject.Inject

class NoConnectionViewModel @Inject constructor(
    private val i18nService: I18nService
) : BaseViewModel() {

    val title: String get() = i18nService.getTranslation(NoConnectionFeatureKeys.TranslationKeys.NO_CONNECTION_TITLE)
    val subtitle: String get() = i18nService.getTranslation(NoConnectionFeatureKeys.TranslationKeys.NO_CONNECTION_SUBTITLE)
}
