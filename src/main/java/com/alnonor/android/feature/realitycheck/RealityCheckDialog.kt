/*
 * Shown as an overlay, it injects itself on create, inflates the shared dialog layout under this
 * fragment's theme, and fills the title, session time and both buttons from translations. If the
 * configuration asks for any wagering figure, it fetches the session's wagering and appends one
 * line per enabled figure. Continue schedules the next run from the user's interval before
 * closing. Log out closes first, then logs out. Fetches go into one CompositeDisposable that is
 * cleared in onDestroy.
 */
package com.alnonor.android.feature.realitycheck

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.alnonor.android.feature.realitycheck.data.RealityCheckRepository
import com.alnonor.android.feature.realitycheck.entity.RealityCheckConfig
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.user.UserService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.math.BigDecimal
import javax.inject.Inject
import com.alnonor.android.uikit.R as AppResources
import unnamed.OverlayFragment
import unnamed.RealityCheckRunner
import unnamed.ThemeHelper

/**
 * Tells the user how long the session has lasted and, as configured, what was wagered in it; the
 * user goes on (the next check comes after the user's interval) or logs out.
 */
class RealityCheckDialog : OverlayFragment() {

    @Inject lateinit var router: Router
    @Inject lateinit var i18nService: I18nService
    @Inject lateinit var userService: UserService
    @Inject lateinit var authenticationService: AuthenticationService
    @Inject lateinit var configurationService: ConfigurationService
    @Inject lateinit var realityCheckRepository: RealityCheckRepository
    @Inject lateinit var realityCheckRunner: RealityCheckRunner

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onCreateView reads any injected service.
        RealityCheckFeature.injector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cloned inflater applies the helper's theme to the shared layout instead of the
        // container's.
        val view = inflater.cloneInContext(ContextThemeWrapper(requireContext(), ThemeHelper.getThemeResId(this)))
            .inflate(AppResources.layout.layout_dialog, container, false)
        val message = view.findViewById<SbtLabel>(AppResources.id.lbl_message)
        view.findViewById<SbtLabel>(AppResources.id.lbl_title).text = translate(RealityCheckKeys.TranslationKeys.REALITY_CHECK_TITLE)
        // formatElapsedTime gives MM:SS or H:MM:SS; for example, 3725 seconds become 1:02:05.
        message.text = translate(RealityCheckKeys.TranslationKeys.REALITY_CHECK_SESSION_TIME,
            DateUtils.formatElapsedTime(userService.sessionDurationInSeconds))
        showWagering(message)
        view.findViewById<SbtButton>(AppResources.id.btn_primary).apply {
            text = translate(RealityCheckKeys.TranslationKeys.REALITY_CHECK_CONTINUE)
            setOnClickListener { onContinue() }
        }
        view.findViewById<SbtButton>(AppResources.id.btn_secondary).apply {
            text = translate(RealityCheckKeys.TranslationKeys.REALITY_CHECK_LOG_OUT)
            setOnClickListener { onLogOut() }
        }
        return view
    }

    /**
     * The arguments are spread, so each fills its own placeholder instead of arriving as one
     * array.
     */
    private fun translate(key: RealityCheckKeys.TranslationKeys, vararg arguments: Any?) = i18nService.getTranslation(key, *arguments)

    /** Adds the wagering lines that the configuration asks for, once the server tells them. */
    private fun showWagering(message: SbtLabel) {
        val wageringInfo = configurationService.get(RealityCheckKeys.ConfigurationKeys.REALITY_CHECK_CONFIG_KEY.key, RealityCheckConfig::class).wageringInfo
        // A null wageringInfo, or no figure switched on, returns early and leaves only the session
        // time.
        if (wageringInfo?.hasAnyWagering() != true) return
        // A fetch error leaves the message unchanged.
        realityCheckRepository.fetchWageringInfo().subscribe({ wagering ->
            val lines = mutableListOf(message.text.toString())
            if (wageringInfo.shouldShowSportWagered) lines.add(translate(RealityCheckKeys.TranslationKeys.REALITY_CHECK_SPORT_WAGERED,
                i18nService.formatBalance(BigDecimal.valueOf(wagering.sportWagered), wagering.currency)))
            if (wageringInfo.shouldShowCasinoWagered) lines.add(translate(RealityCheckKeys.TranslationKeys.REALITY_CHECK_CASINO_WAGERED,
                i18nService.formatBalance(BigDecimal.valueOf(wagering.casinoWagered), wagering.currency)))
            message.text = lines.joinToString("\n")
        }, {}).addTo(disposables)
    }

    private fun onContinue() {
        realityCheckRepository.fetchPreferences().subscribe({ preferences ->
            realityCheckRunner.scheduleRun(realityCheckRepository.convertMinutesToSeconds(preferences.intervalInMinutes.toLong()))
            close()
        }, { /* Stays open so that the next check is scheduled on a later tap, or the user logs out. */ }).addTo(disposables)
    }

    private fun onLogOut() {
        // Closing comes first, so the overlay is gone whatever happens next; both outcomes of
        // logout are ignored.
        close()
        authenticationService.logout(LogoutReason.MANUAL).subscribe({}, {})
    }

    private fun close() {
        router.navigateBack(ReverseNavigationType.OVERLAY(Routes.REALITY_CHECK.path))
    }

    override fun onDestroy() {
        // Disposes pending fetches, so their callbacks cannot touch this fragment's views after
        // destruction.
        disposables.clear()
        super.onDestroy()
    }
}
