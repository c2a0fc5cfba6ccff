package com.alnonor.core.services.i18n

import io.reactivex.Completable
import io.reactivex.Flowable
import java.math.BigDecimal

/**
 * This service provides support for translations and formatting of data according to the rules of the locale.
 */
interface I18nService {

    fun initService(): Completable

    /**
     * Current locale of the application.
     */
    fun getLocale(): String

    fun setLocale(newLocale: String)

    /**
     * Time zone of the application.
     */
    fun getTimezone(): Flowable<String>

    /**
     * Sets timezone with passed argument.
     */
    fun setTimezone(newTimezone: String)

    /**
     * Update default translations
     */
    fun setDefaultTranslations(defaultTranslations: Map<String, String>)

    fun setOddsStyle(newOddsStyle: String)

    /**
     * Odds style comes back as a Flowable, unlike getLocale, which returns a plain value.
     */
    fun getOddsStyle(): Flowable<String>

    /**
     * Returns a translation of a pre-defined key
     */
    fun getTranslation(translationKey: BaseTranslationKeys, vararg formatArguments: Any?): String

    /**
     * Returns a translation of a passed key
     */
    fun getTranslation(translationKey: String, vararg formatArguments: Any?): String

    /**
     * Balance and currency code may both be null, and decimals are shown unless another
     * DecimalAppearanceOption is passed.
     */
    fun formatBalance(balance: BigDecimal?, currencyCode: String?, decimalAppearanceOption: DecimalAppearanceOption = DecimalAppearanceOption.SHOW_ALWAYS): String

    /**
     * Returns a currency thousands separator for the current locale
     */
    fun getCurrencyThousandsSeparator(): Char

    /**
    * Returns a currency decimal separator for the current locale
    */
    fun getCurrencyDecimalSeparator(): Char

    /**
     * Chooses whether formatBalance prints the decimal part always, never, or not for large
     * values.
     */
    enum class DecimalAppearanceOption { SHOW_ALWAYS, HIDE_ALWAYS, HIDE_ON_BIG_VALUES}

    companion object {
        const val SERVICE_NAME = "I18nService"
        const val TRANSLATIONS = "translations"
    }
}
