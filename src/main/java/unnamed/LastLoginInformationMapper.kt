package unnamed

import com.alnonor.android.feature.lastlogininformation.LastLoginInformationKeys.TranslationKeys
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformation
import com.alnonor.core.services.i18n.I18nService

/**
 * One line a login, its start as the label and where it came from as the value, then the net
 * losses; the pop-up shows the previous login only.
 */
class LastLoginInformationMapper(private val i18nService: I18nService, private val isPopUp: Boolean) :
    Mapper<LastLoginInformationResponse, List<LastLoginInformation>>() {

    override fun map(from: LastLoginInformationResponse): List<LastLoginInformation> {
        val logins = from.listLastLogins.orEmpty().let { if (isPopUp) it.take(1) else it }
        val lines = logins.map { login ->
            LastLoginInformation(
                listOfNotNull(login.lastSessionStartDate, login.lastSessionStartTimeType).joinToString(" "),
                listOfNotNull(login.application, login.deviceType, login.country,
                    login.ip?.let { "${i18nService.getTranslation(TranslationKeys.LAST_LOGIN_INFORMATION_IP)} $it" }).joinToString(", ")
            )
        }
        val netLosses = from.netLosses?.takeIf { it.isNotEmpty() }
            ?.let { LastLoginInformation(i18nService.getTranslation(TranslationKeys.LAST_LOGIN_INFORMATION_NET_LOSSES), it) }
        return lines + listOfNotNull(netLosses)
    }
}
