/*
 * Collects the exact strings the login feature uses as names for configuration blocks, stored
 * values and translated texts. Each enum constant carries its name in key, and callers pass that
 * key, or the constant itself for translations, to the matching service.
 */
package com.alnonor.android.feature.login

import com.alnonor.core.services.i18n.BaseTranslationKeys

class LoginFeatureKeys {

    /**
     * Names of the configuration blocks read for login: one stored under global and one under
     * login.
     */
    enum class ConfigurationKeys(val key: String) {
        GLOBAL_CONFIG("global"),
        LOGIN_CONFIG("login")
    }

    /**
     * The login and the launch flags are read back by the splash screen router under the same
     * names.
     */
    enum class StorageKeys(val key: String) {
        /**
         * Each key is the stored name itself, so renaming one makes values saved under the old
         * name unreadable to this code.
         */
        USER_LOGIN("user_login"),
        USER_STORABLE_PASSWORD("user_storable_password"),
        HAS_USER_ENABLED_REMEMBER_ME("has_user_enabled_remember_me"),
        HAS_USER_ENABLED_BIOMETRIC_LOGIN("has_user_enabled_biometric_login"),
        KEY_LOGIN_SCREEN_LAUNCH_FLAG("login_screen_launch_flag"),
        KEY_USER_HAS_EVER_LOGGED_IN("user_has_ever_logged_in")
    }

    /**
     * These constants reach the i18n service through BaseTranslationKeys, which they implement by
     * overriding key.
     */
    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        LOGIN_TITLE("login.title"),
        LOGIN_USERNAME_PLACEHOLDER("login.username.placeholder"),
        LOGIN_EMAIL_PLACEHOLDER("login.email.placeholder"),
        LOGIN_PASSWORD_PLACEHOLDER("login.password.placeholder"),
        LOGIN_CAPTCHA_PLACEHOLDER_TEXT("login.captcha.placeholder"),
        LOGIN_SSN_PLACEHOLDER("login.ssn.placeholder"),
        LOGIN_ZIP_PLACEHOLDER("login.zip.placeholder"),
        LOGIN_BUTTON_LOGIN_TEXT("login.button.login"),
        LOGIN_FORGET_PASSWORD_BUTTON_TEXT("login.button.forgotPassword"),
        LOGIN_CREATE_ACCOUNT_BUTTON_TEXT("login.button.createAccount"),
        LOGIN_REMEMBER_ME_LABEL_TEXT("login.rememberMe"),
        LOGIN_BIOMETRIC_SETTING_LABEL("login.biometric.setting"),
        LOGIN_BIOMETRIC_PROMPT_TITLE("login.biometric.prompt.title"),
        LOGIN_BIOMETRIC_PROMPT_NEGATIVE_BUTTON("login.biometric.prompt.cancel"),
        LOGIN_RESPONSIBLE_GAMBLING_MESSAGE("login.responsibleGambling"),
        /**
         * Error texts, all under login.error; the key strings, not the constant names, must match
         * the translation source.
         */
        LOGIN_ERROR_UNKNOWN("login.error.unknown"),
        LOGIN_ERROR_INVALID_CREDENTIALS("login.error.invalidCredentials"),
        LOGIN_ERROR_USER_BLOCKED("login.error.userBlocked"),
        LOGIN_ERROR_PASSWORD_CHANGE_REQUIRED("login.error.passwordChangeRequired"),
        LOGIN_ERROR_TOO_MANY_ATTEMPTS("login.error.tooManyAttempts"),
        LOGIN_ERROR_RESTRICTED_COUNTRY("login.error.restrictedCountry"),
        LOGIN_ERROR_RESTRICTED_ACCOUNT("login.error.restrictedAccount"),
        LOGIN_ERROR_PID_INVALID("login.error.pidInvalid"),
        LOGIN_ERROR_EMAIL_NOT_VERIFIED("login.error.emailNotVerified"),
        LOGIN_ERROR_ACCOUNT_LOCKED("login.error.accountLocked"),
        LOGIN_ERROR_INVALID_CAPTCHA("login.error.invalidCaptcha"),
        LOGIN_ERROR_CAPTCHA_REQUIRED("login.error.captchaRequired"),
        LOGIN_ERROR_BIOMETRIC_FAILED("login.error.biometricFailed"),
        LOGIN_ERROR_INVALID_CODE("login.error.invalidCode"),
        /**
         * Second-step texts; the code-expired, too-many-attempts and two-step bindings look up the
         * title, subtitle and button keys below.
         */
        TWO_STEP_SUBTITLE_EMAIL("login.twoStep.subtitle.email"),
        TWO_STEP_SUBTITLE_SMS("login.twoStep.subtitle.sms"),
        TWO_STEP_SUBTITLE_GOOGLE("login.twoStep.subtitle.google"),
        TWO_STEP_BUTTON_FROM_CLIPBOARD("login.twoStep.button.fromClipboard"),
        TWO_STEP_BUTTON_RESEND("login.twoStep.button.resend"),
        /**
         * Title and subtitle of the code-expired block screen; the new-code and back-to-login
         * button keys below supply its button labels.
         */
        TWO_STEP_CODE_EXPIRED_TITLE("login.twoStep.codeExpired.title"),
        TWO_STEP_CODE_EXPIRED_SUBTITLE("login.twoStep.codeExpired.subtitle"),
        TWO_STEP_TOO_MANY_ATTEMPTS_TITLE("login.twoStep.tooManyAttempts.title"),
        TWO_STEP_TOO_MANY_ATTEMPTS_SUBTITLE("login.twoStep.tooManyAttempts.subtitle"),
        TWO_STEP_BUTTON_NEW_CODE("login.twoStep.button.newCode"),
        TWO_STEP_BUTTON_BACK_TO_LOGIN("login.twoStep.button.backToLogin"),
        /**
         * Texts under login.tc: a title and an accept button.
         */
        TC_TITLE("login.tc.title"),
        TC_ACCEPT_BUTTON_TEXT("login.tc.button.accept")
    }
}
