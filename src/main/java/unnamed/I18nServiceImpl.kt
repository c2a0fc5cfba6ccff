package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.core.services.analytics.PerformanceMonitor
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.BaseTranslationKeys
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.i18n.error.TranslationsMissingException
import com.alnonor.core.services.impl.i18n.I18nServiceKeys.ConfigurationKeys
import com.alnonor.core.services.impl.i18n.I18nServiceKeys.StorageKeys
import com.alnonor.core.services.impl.i18n.entity.CurrencyPosition
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.storage.StorageSecurity.PLAIN
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class I18nServiceImpl(
    private val storageService: StorageService,
    private val communicationService: CommunicationService,
    private val configurationService: ConfigurationService,
    private val messageBroker: MessageBroker,
    private val performanceMonitor: PerformanceMonitor
) : I18nService {
    /**
     * Set only when initService succeeds. The separator getters and formatBalance throw if they
     * are called before that.
     */
    private lateinit var currencyFormat: CurrencyFormat

    private val scriptStartMarker = "<script id=\"CF3B8F08-DC7A-45BC-8A10-EA78DE5055E8\">"
    private val scriptEndMarker = "</script>"
    private var translations: MutableMap<String, String> = mutableMapOf()
    private val gson = Gson()

    private val timezoneProcessor: BehaviorProcessor<String> = BehaviorProcessor.create()
    private val oddsStyleProcessor: BehaviorProcessor<String> = BehaviorProcessor.create()

    private var locale: String = ""

    override fun getLocale(): String = locale

    override fun getCurrencyDecimalSeparator(): Char =
        currencyFormat.decimalSeparator
            ?: (NumberFormat.getInstance() as DecimalFormat).decimalFormatSymbols.decimalSeparator

    override fun getCurrencyThousandsSeparator(): Char =
        currencyFormat.thousandsSeparator
            ?: (NumberFormat.getInstance() as DecimalFormat).decimalFormatSymbols.groupingSeparator

    override fun getOddsStyle(): Flowable<String> = oddsStyleProcessor.distinctUntilChanged()

    override fun getTimezone(): Flowable<String> = timezoneProcessor.distinctUntilChanged()


    override fun initService(): Completable {
        performanceMonitor.startMetric(PerformanceMonitor.Metric.LOCALIZATION_DOWNLOAD)
        // Deferred so that the configuration is read at subscription time, not when initService is
        // called.
        return Completable.defer {
            val globalConfig =
                configurationService[ConfigurationKeys.GLOBAL.key, GlobalConfigTypeToken().type] as GlobalConfig

            val fetchLocalization = communicationService
                .createClient(globalConfig.translationsBaseUrl)
                .create(LocalizationApi::class.java)
                .fetchLocalization()
                .subscribeOn(Schedulers.io())
                .map { parseTranslationResponse(it.string()) }
                .map {
                    val typeToken = TranslationMapTypeToken().type
                    return@map gson.fromJson<Map<String, String>>(it, typeToken)
                }
                .doOnSuccess { storageService.saveData("translations", it, PLAIN) }
                .onErrorReturn {
                    // Any failure upstream, including a missing script marker or a network error,
                    // falls back to the last saved translations. An empty map is used when nothing
                    // is saved.
                    storageService.getData(
                        "translations",
                        Map::class,
                        PLAIN
                    ) as MutableMap<String, String>? ?: mutableMapOf()
                }
                .flatMap(EmptyTranslationsFilter)
                .doOnSuccess { translations.putAll(it) }
                .map {
                    return@map configurationService[ConfigurationKeys.LOCALIZATION_CONFIG.key, LocalizationConfigTypeToken().type] as LocalizationConfig
                }
                .doOnSuccess { currencyFormat = it.currencyFormat }
                .doOnSuccess { setOddsStyle(storageService.getData<String>(StorageKeys.CURRENT_ODDS_STYLE.key, String::class, PLAIN) ?: it.oddsStyle ?: "0") }
                // Without a stored or configured timezone, the device offset in whole hours is used
                .doOnSuccess { setTimezone(storageService.getData<String>(StorageKeys.CURRENT_TIMEZONE.key, String::class, PLAIN) ?: it.timezone ?: TimeZone.getDefault().let { it.getOffset(GregorianCalendar.getInstance(it).timeInMillis) / 3600000L }.toString()) }
                .doOnSuccess { locale = storageService.getData<String>(StorageKeys.CURRENT_LOCALE.key, String::class, PLAIN) ?: it.locale }
                .doFinally { performanceMonitor.stopMetric(PerformanceMonitor.Metric.LOCALIZATION_DOWNLOAD) }
                .ignoreElement()
            return@defer fetchLocalization
        }
    }

    private class GlobalConfigTypeToken : TypeToken<GlobalConfig>()
    private class TranslationMapTypeToken : TypeToken<Map<String, String>>()
    private class LocalizationConfigTypeToken : TypeToken<LocalizationConfig>()

    // Extracts the translations payload embedded between the script markers
    private fun parseTranslationResponse(str: String): String {
        if (str.isEmpty()) {
            throw TranslationsMissingException("Empty response")
        }
        val markerIndex = str.indexOf(scriptStartMarker)
        val scriptStartIndex = if (markerIndex == -1) -1 else markerIndex + scriptStartMarker.length
        /**
         * The end marker is searched only after the start marker, so an earlier "</script>" is
         * ignored.
         */
        val scriptEndIndex = str.indexOf(scriptEndMarker, scriptStartIndex)

        if (scriptStartIndex == -1 || scriptEndIndex == -1) {
            throw TranslationsMissingException("Not valid response")
        }
        val result = str.substring(scriptStartIndex, scriptEndIndex)
        /**
         * Markers with nothing between them count as invalid, the same as missing markers.
         */
        if (result.isEmpty()) {
            throw TranslationsMissingException("Not valid response")
        }
        return result
    }

    /**
     * This always saves and emits. getTimezone filters out consecutive repeats.
     */
    override fun setTimezone(newTimezone: String) {
        storageService.saveData(StorageKeys.CURRENT_TIMEZONE.key, newTimezone, PLAIN)
        timezoneProcessor.onNext(newTimezone)
    }

    override fun setLocale(newLocale: String) {
        // Setting the same locale again does nothing, so no storage write and no
        // LocaleOverrideContext post happen.
        if (this.locale == newLocale) return
        this.locale = newLocale
        storageService.saveData(StorageKeys.CURRENT_LOCALE.key, newLocale, PLAIN)
        messageBroker.post(LocaleOverrideContext(newLocale))
    }

    override fun setDefaultTranslations(defaultTranslations: Map<String, String>) {
        // Keys already present are overwritten, so calling this after initService replaces
        // downloaded values with the defaults.
        translations.putAll(defaultTranslations)
    }

    override fun getTranslation(translationKey: BaseTranslationKeys, vararg formatArguments: Any?): String {
        return getTranslation(translationKey.key, *formatArguments)
    }

    override fun getTranslation(translationKey: String, vararg formatArguments: Any?): String {
        if (translationKey.isEmpty()) {
            throw IllegalArgumentException("[key] should not be empty!")
        }
        // A missing key returns the key itself, so absent translations show the raw key text.
        val prototype = translations[translationKey] ?: return translationKey
        // Formatting runs only when arguments are passed, so a template with "%" and no arguments
        // is returned unchanged.
        return if (formatArguments.isNotEmpty()) String.format(prototype, *formatArguments) else prototype
    }

    object EmptyTranslationsFilter : Function<Map<String, String>, SingleSource<Map<String, String>>> {
        override fun apply(it: Map<String, String>): SingleSource<Map<String, String>> {
            return if (it.isEmpty()) {
                Single.error(TranslationsMissingException("Empty response"))
            } else {
                Single.just(it)
            }
        }
    }

    override fun formatBalance(
        balance: BigDecimal?,
        currencyCode: String?,
        decimalAppearanceOption: I18nService.DecimalAppearanceOption
    ): String {
        return balance?.let {
            // An unknown or null currency code yields no symbol rather than an exception.
            val currencyInfo = Currency.getAvailableCurrencies().find { it.currencyCode == currencyCode }
            val currencySymbol = if (currencyInfo != null) {
                Currency.getInstance(currencyCode).getSymbol(Locale.forLanguageTag(locale))
            } else {
                ""
            }
            val showFractionalPart: Boolean = when (decimalAppearanceOption) {
                I18nService.DecimalAppearanceOption.SHOW_ALWAYS -> true
                I18nService.DecimalAppearanceOption.HIDE_ALWAYS -> false
                // With BASED_ON_AMOUNT, amounts below 10000 show two decimals and amounts of 10000
                // or more show none.
                I18nService.DecimalAppearanceOption.HIDE_ON_BIG_VALUES -> balance < BigDecimal(AMOUNT_THRESHOLD)
            }

            val formatterHelper: DecimalFormat
            if (currencyFormat.currencyPosition == null) {
                formatterHelper = NumberFormat.getCurrencyInstance() as DecimalFormat
                val defaultPattern = formatterHelper.toPattern()
                // Without an explicit negative subpattern, a minus sign goes before the first digit
                val negativePattern = if (!defaultPattern.contains(PATTERN_SEPARATOR)) {
                    StringBuilder(defaultPattern)
                        .insert(defaultPattern.indexOfFirst { it == DIGIT_CHAR }, MINUS_SIGN)
                        .toString()
                } else {
                    null
                }
                val pattern = if (negativePattern != null) {
                    "$defaultPattern $PATTERN_SEPARATOR $negativePattern"
                } else {
                    defaultPattern
                }
                // The pattern's currency sign is swapped for the resolved symbol, or removed when
                // the code is unknown, so the device's default currency is never shown.
                formatterHelper.applyPattern(pattern.replace(CURRENCY_SIGN, currencySymbol))
            } else {
                formatterHelper = NumberFormat.getNumberInstance() as DecimalFormat

                val positivePattern = formatterHelper.toPattern()
                val separator: String = currencyFormat.signValueSeparator ?: ""

                formatterHelper.applyPattern(
                    when (currencyFormat.currencyPosition) {
                        // The minus sign sits between the symbol and the digits, as in "$ -1,234"
                        // with a " " separator.
                        CurrencyPosition.LEFT -> "$currencySymbol$separator$positivePattern $PATTERN_SEPARATOR $currencySymbol$separator$MINUS_SIGN$positivePattern"
                        CurrencyPosition.RIGHT -> "$positivePattern$separator$currencySymbol $PATTERN_SEPARATOR $MINUS_SIGN$positivePattern$separator$currencySymbol"
                        else -> "$positivePattern$separator$currencySymbol $PATTERN_SEPARATOR $MINUS_SIGN$positivePattern$separator$currencySymbol"
                    }
                )
            }

            // Negative values round DOWN (toward zero) and positive ones FLOOR, so both truncate
            // toward zero: 12.349 gives 12.34 and -12.349 gives -12.34.
            formatterHelper.roundingMode =
                if (balance < BigDecimal(0)) RoundingMode.DOWN else RoundingMode.FLOOR
            formatterHelper.minimumFractionDigits = getFractionDigitsQuantity(showFractionalPart)
            formatterHelper.maximumFractionDigits = getFractionDigitsQuantity(showFractionalPart)

            // Configured separators replace the default locale's symbols. A null in the config
            // keeps the default.
            val formatSymbols = DecimalFormatSymbols.getInstance()
            currencyFormat.decimalSeparator?.let { formatSymbols.decimalSeparator = it }
            currencyFormat.thousandsSeparator?.let { formatSymbols.groupingSeparator = it }
            formatterHelper.decimalFormatSymbols = formatSymbols

            // The spaces around ";" in the patterns become literal affixes, and trim strips them
            // from the result.
            formatterHelper.format(balance).trim()
        } ?: ""
    }

    /**
     * This always saves and emits. getOddsStyle filters out consecutive repeats.
     */
    override fun setOddsStyle(newOddsStyle: String) {
        storageService.saveData(StorageKeys.CURRENT_ODDS_STYLE.key, newOddsStyle, PLAIN)
        oddsStyleProcessor.onNext(newOddsStyle)
    }

    companion object {
        const val AMOUNT_THRESHOLD = 10000.0
        const val CURRENCY_SIGN = "¤"
        const val DIGIT_CHAR = '#'
        const val PATTERN_SEPARATOR = ";"
        const val MINUS_SIGN = "-"
    }

    private fun getFractionDigitsQuantity(showFractionalPart: Boolean) = if (showFractionalPart) 2 else 0
}
