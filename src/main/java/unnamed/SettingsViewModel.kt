package unnamed

import androidx.databinding.ObservableField
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * The app's preferences that the user can change: the odds style, the time zone and the
 * language, as the localisation service holds them.
 */
class SettingsViewModel @Inject constructor(
    private val i18nService: I18nService,
    private val router: Router
) : BaseViewModel() {

    val oddsStyle = ObservableField("")
    val timezone = ObservableField("")
    val language = ObservableField(i18nService.getLocale())

    init {
        i18nService.getOddsStyle().subscribe { oddsStyle.set(it) }.addTo(disposables)
        i18nService.getTimezone().subscribe { timezone.set(it) }.addTo(disposables)
    }

    /**
     * Keeps the values given, then goes back to the screen before.
     */
    fun onSaveClicked(oddsStyle: String, timezone: String, language: String) {
        i18nService.setOddsStyle(oddsStyle)
        i18nService.setTimezone(timezone)
        i18nService.setLocale(language)
        onBackPressed()
    }

    fun onBackPressed() {
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }
}
