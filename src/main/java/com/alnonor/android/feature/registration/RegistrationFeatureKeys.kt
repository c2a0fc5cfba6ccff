/*
 * Translation keys of the registration feature; one of them points into the home screen's session
 * timer texts.
 */
package com.alnonor.android.feature.registration

import com.alnonor.core.services.i18n.BaseTranslationKeys

class RegistrationFeatureKeys {

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        REGISTRATION_TITLE("registration.title"),
        SESSION_TIMER_LOG_IN_TIME("home.sessionTimer.logInTime")
    }
}
