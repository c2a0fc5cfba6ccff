package unnamed

import java.util.Locale

/**
 * Turns a page's language code (such as en-gb) into the locale tag the app keeps (en-GB).
 */
class LocaleMapper {
    fun fromLanguageCode(code: String): String = Locale.forLanguageTag(code).toLanguageTag()
}
