/*
 * Drives a regulatory strip's visibility, logo list and session timer flags from a configuration
 * read once at construction. These values are recomputed immediately and again whenever a logout
 * or login-finished event arrives through the message broker. The observables showRegulatoryStrip
 * and logos carry the results to bound UI, while the clock and timer flags are plain properties.
 * Login state is always read live from UserService, so logo filtering and canShowTimer reflect the
 * user at the moment they run.
 */
package unnamed

import com.alnonor.core.services.router.Router
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.alnonor.android.feature.webview.WebViewFeatureKeys
import com.alnonor.android.uikit.composite.regulatoryStrip.RegulatoryLogoUserType
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import java.util.TimeZone

class RegulatoryStripManager(
    configurationService: ConfigurationService,
    private val userService: UserService,
    private val router: Router,
    messageBroker: MessageBroker
) {
    /**
     * Read only once, so each configureStrip call works from this same config object.
     */
    private val regulatoryStripConfig =
        configurationService.get(
            WebViewFeatureKeys.ConfigurationKeys.REGULATORY_STRIP_CONFIG.key,
            RegulatoryStripConfig::class
        )

    val showRegulatoryStrip = ObservableBoolean()
    val logos = ObservableField<List<RegulatoryLogo>>()
    /**
     * Becomes true only when the strip is enabled and a session timer config exists. No code in
     * this class sets it back to false.
     */
    private var isSessionTimerEnabled = false
    var isClockEnabled = false
    var isTimerEnabled = false
    private val disposables = CompositeDisposable()

    val timeOfLogin: Long
        get() = userService.getTimeOfLogin()

    val timeOfServer: Long
        get() = userService.getTimeOfServer()

    /**
     * Uses the configured time zone ID when a session timer config exists, and the device default
     * otherwise. TimeZone.getTimeZone returns GMT for an unrecognised ID.
     */
    val sessionTimerTimeZone: TimeZone
        get() = regulatoryStripConfig.sessionTimerConfig?.let {
            TimeZone.getTimeZone(it.timeZone)
        } ?: TimeZone.getDefault()

    /**
     * Configures once right away, then again on every logout and login-finished event. Errors from
     * either stream are only logged by the handler objects.
     */
    init {
        configureStrip()
        messageBroker.register(LoggedOutEvent::class)
            .subscribe(Consumer { configureStrip() }, LoginEventErrorHandler)
            .addTo(disposables)

        messageBroker.register(OnLoginFinishedEvent::class)
            .subscribe(Consumer { configureStrip() }, LogoutEventErrorHandler)
            .addTo(disposables)
    }

    /**
     * True only if a timer config has been seen and the user is logged in right now.
     */
    fun canShowTimer(): Boolean = isSessionTimerEnabled && userService.isLoggedIn()

    fun onRegulatoryLogoClicked(route: String) {
        router.navigateTo(route, ForwardNavigationType.OUTWARD())
    }

    /**
     * When the strip is enabled, this copies the timer flags, shows the strip only for a logged-in
     * user, and refreshes the logos. In that case it never hides the strip for a logged-out user.
     * When the strip is disabled, it only hides the strip.
     */
    private fun configureStrip() {
        if (regulatoryStripConfig.isEnabled) {
            regulatoryStripConfig.sessionTimerConfig?.let {
                isSessionTimerEnabled = true
                isClockEnabled = it.showClock
                isTimerEnabled = it.showTimer
            }

            if (userService.isLoggedIn()) {
                showRegulatoryStrip.set(true)
            }

            logos.set(refreshedLogos)
        } else {
            showRegulatoryStrip.set(false)
        }
    }

    /**
     * Filters the configured logos by audience. LOGGED_IN logos are kept only when the user is
     * logged in, LOGGED_OUT logos only when logged out, and any other value always. A null or
     * empty config gives an empty list. Example: for logos marked LOGGED_IN, LOGGED_OUT and
     * another value, with the user logged out, the last two are kept.
     */
    private val refreshedLogos: List<RegulatoryLogo>
        get() {
            val logoList = regulatoryStripConfig.regulatoryLogos ?: return emptyList()
            if (logoList.isEmpty()) {
                return emptyList()
            }
            val filteredLogoList = mutableListOf<RegulatoryLogo>()

            for (logo in logoList) {
                when (logo.shownTo) {
                    RegulatoryLogoUserType.LOGGED_IN -> {
                        if (userService.isLoggedIn()) {
                            filteredLogoList.add(logo)
                        }
                    }

                    RegulatoryLogoUserType.LOGGED_OUT -> {
                        if (!userService.isLoggedIn()) {
                            filteredLogoList.add(logo)
                        }
                    }

                    else -> {
                        filteredLogoList.add(logo)
                    }
                }
            }
            return filteredLogoList
        }
}
