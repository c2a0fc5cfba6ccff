package com.alnonor.android.feature.sportsbook

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnonor.android.AppStart
import com.alnonor.android.MainActivity
import com.alnonor.android.feature.quickbet.QuickBetDialog
import com.alnonor.android.feature.quickbet.entity.QuickBetState
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.composite.selections.SbtSelection
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.messagebroker.event.OnAddSelectionEvent
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.webView.WebViewService.WebviewContext
import com.alnonor.stubs.StandInServer
import com.google.gson.JsonObject
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SportsbookSelectionServiceImpl

/**
 * The sportsbook tab, its selections and the quick bet, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class SportsbookTest {

    private var server: StandInServer? = null

    @After
    fun stopServer() {
        server?.stop()
        RxJavaPlugins.reset()
    }

    /** Starts the app and looks around: home shows the sportsbook as its first tab. */
    private fun start(edit: (JsonObject) -> Unit = {}): MainActivity {
        server = AppStart.serve(edit = edit)
        // also keeps the launched activity and discards the one that step returns.
        return AppStart.launch().also { AppStart.step(it, "tap Look around first") }
    }

    /** The selection view showing [odds]. */
    private fun selection(view: View, odds: String): SbtSelection? = when {
        // Depth-first search: a selection view counts only if its odds text equals the given odds.
        view is SbtSelection && view.findViewById<TextView>(R.id.odds_value).text == odds -> view
        // Children are searched in order and the search stops at the first match, so a second view
        // with the same odds is never returned.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { selection(view.getChildAt(it), odds) }
        else -> null
    }

    @Test
    fun theSportsbookTabShowsTheSportsLeaguesAndEventsWithTheirPrices() {
        val activity = start()

        // The sportsbook is a child fragment of one of the top screens, namely home's first tab,
        // not a top screen itself.
        assertTrue(AppStart.screens(activity).flatMap { it.childFragmentManager.fragments }.any { it is SportsbookFragment })
        assertTrue(AppStart.texts(activity).containsAll(listOf("Football", "Basketball", "Premier Division", "Rovers vs United", "+110", "+225")))
    }

    @Test
    fun aLaterPriceReachesTheShownEvent() {
        val activity = start()

        // Six seconds lets a later price update from the server reach the shown event, replacing
        // +110.
        AppStart.step(activity, "wait 6")

        val texts = AppStart.texts(activity)
        assertTrue(texts.containsAll(listOf("+140", "+190")))
        assertFalse(texts.contains("+110"))
    }

    @Test
    fun aTappedSelectionIsMarkedAndSentToTheBetslip() {
        val activity = start()

        AppStart.step(activity, "tap +110")

        assertEquals(SbtSelection.SELECTED_STATE, selection(activity.window.decorView, "+110")?.state)
        // The betslip page tells what it holds; then it is told to add the selection.
        val betslip = shadowOf(AlnoNor.Service.webViewService.getWebView(WebviewContext.BETSLIP))
        // "[]" answers the app's question about what the betslip holds: nothing. The app then
        // sends the add script with the tapped selection's id, s1.
        betslip.lastEvaluatedJavascriptCallback.onReceiveValue("[]")
        AppStart.settle(activity)
        assertTrue(betslip.lastEvaluatedJavascript.contains("sb_BsUtilChannels.listen.commands.add_items"))
        assertTrue(betslip.lastEvaluatedJavascript.contains("\"selectionId\":\"s1\""))
        // Once added there, the next poll's reply can't be read: the selection stays.
        betslip.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        AppStart.step(activity, "wait 3")
        betslip.lastEvaluatedJavascriptCallback.onReceiveValue("\"<html>\"")
        AppStart.settle(activity)
        assertEquals(SbtSelection.SELECTED_STATE, selection(activity.window.decorView, "+110")?.state)
    }

    @Test
    fun selectionsPastTheBetslipCapAreNotAdded() {
        start { it.getAsJsonObject("betslip").addProperty("maxSelectionCount", 2) }
        // This service reads its cap from the configuration service, which the edit above set to
        // 2.
        val service = SportsbookSelectionServiceImpl(AlnoNor.Service.messageBroker, AlnoNor.Service.webViewService, AlnoNor.Service.configurationService)

        // Three add events are posted and the main looper delivers them. With a cap of 2, s1 and
        // s4 are selected and s7 is refused.
        listOf("s1", "s4", "s7").forEach { AlnoNor.Service.messageBroker.post(OnAddSelectionEvent(OnAddSelectionEvent.Source.NATIVE, "e", "m", it)) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("s1", "s4"), service.getCurrentSelections().value!!.filter { it.selected }.map { it.selectionId })
    }

    @Test
    fun theQuickBetShowsTheStakeAndWhatItReturns() {
        val activity = start()

        // The deep link opens the quick bet dialog and tapping 25 sets the stake. To return: 62.50
        // is 2.5 times the 25.00 stake.
        AppStart.step(activity, "intent alnonor://open?url=/quick-bet")
        AppStart.step(activity, "tap 25")

        assertTrue(AppStart.screens(activity).any { it is QuickBetDialog })
        // The amounts carry the currency of the last user known, if any.
        val texts = AppStart.texts(activity)
        // Only the start and end of each amount are checked, because the currency between them
        // depends on the last user known.
        assertTrue(texts.toString(), texts.any { it.startsWith("Stake: ") && it.endsWith("25.00") } &&
            texts.any { it.startsWith("To return: ") && it.endsWith("62.50") } && texts.contains("Place bet"))
    }

    @Test
    fun aLoggedOutUserPlacingAQuickBetIsSentToLogIn() {
        val activity = start()
        AppStart.step(activity, "intent alnonor://open?url=/quick-bet")
        // The dialog is taken before the tap so that its view model's state can be read
        // afterwards.
        val dialog = AppStart.screens(activity).filterIsInstance<QuickBetDialog>().last()

        AppStart.step(activity, "tap \"Place bet\"")

        // The last entry in AppStart.events shows that the fast login route was opened.
        assertEquals(Routes.LOG_IN_FAST.path, AppStart.events.last().first)
        assertEquals(QuickBetState.LOGIN_REQUIRED, dialog.viewModel.state.get())
    }
}
