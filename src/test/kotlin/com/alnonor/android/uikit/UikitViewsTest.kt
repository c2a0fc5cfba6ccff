/*
 * Robolectric tests for the uikit views, each built in code on a real AppCompatActivity and
 * checked through the ids of its child views. Most tests set a listener that appends to a local
 * list, drive the view through its setters or performClick, and compare the list with the calls
 * expected. Each test runs on its own instance of the class, so no test sees views or listener
 * state from another.
 */
package com.alnonor.android.uikit

import android.view.View
import android.view.inputmethod.EditorInfo
import android.text.InputFilter
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtButtonFilter
import com.alnonor.android.uikit.base.SbtButtonSelection
import com.alnonor.android.uikit.base.SbtEditText
import com.alnonor.android.uikit.base.SbtImageButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.base.SbtStepper
import com.alnonor.android.uikit.composite.SbtBlockScreen
import com.alnonor.android.uikit.composite.SbtDialog
import com.alnonor.android.uikit.composite.SbtHorizontalListItem
import com.alnonor.android.uikit.composite.SbtLandingCard
import com.alnonor.android.uikit.composite.bottomBar.BottomBarBaseItem
import com.alnonor.android.uikit.composite.bottomBar.SbtBottomBar
import com.alnonor.android.uikit.composite.bottomBar.SbtButtonWithBadge
import com.alnonor.android.uikit.composite.gameCards.OutrightsGameCardView
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import com.alnonor.android.uikit.composite.selections.SbtSelection
import com.alnonor.android.uikit.composite.sportfilter.SbtSportFilterLayout
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SbtFilterEntity
import unnamed.SelectionItem
import unnamed.Sport

@RunWith(RobolectricTestRunner::class)
class UikitViewsTest {

    /**
     * setup() takes the activity through create, start and resume. As a property initializer it
     * runs once per test, because JUnit makes a new instance of the class for each test method.
     */
    private val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun viewsInflateTheirLayoutsWithTheAppTheme() {
        // A null subtitle is expected to hide the subtitle label (GONE) rather than show it empty.
        val blockScreen = SbtBlockScreen(activity).apply { setTitleText("Blocked"); setSubtitleText(null) }
        assertEquals("Blocked", blockScreen.findViewById<SbtLabel>(R.id.lbl_title).text.toString())
        assertEquals(View.GONE, blockScreen.findViewById<View>(R.id.lbl_subtitle).visibility)

        val listItem = SbtHorizontalListItem(activity).apply { setTitle("Balance"); setValue("10.00") }
        assertEquals(listOf("Balance", "10.00"), listOf(R.id.lbl_title, R.id.lbl_value).map { listItem.findViewById<SbtLabel>(it).text.toString() })

        // After the restyle, the test expects the view with the primary button's id at
        // SbtLandingCard.primaryButtonIndex of the root container, so restyling keeps the button
        // in the same slot.
        val landingCard = SbtLandingCard(activity).apply { setPrimaryButtonStyle(R.attr.sbtButtonSecondaryStyle) }
        val root = landingCard.findViewById<LinearLayout>(R.id.landing_card_root_container)
        assertEquals(R.id.btn_landing_card_primary, root.getChildAt(SbtLandingCard.primaryButtonIndex).id)

        val navigationBar = SbtNavigationBar(activity).apply { title = "Betslip" }
        navigationBar.setLeftAction(SbtNavigationBar.ActionLeft.BACK)
        // The right button is expected as child 0 of the buttons group, as an SbtButton with the
        // given text.
        navigationBar.addRightButton(activity, "Accept", SbtNavigationBar.ButtonType.SECONDARY)
        assertEquals("Betslip", navigationBar.findViewById<SbtLabel>(R.id.lbl_navigation_bar_title).text.toString())
        assertEquals(View.VISIBLE, navigationBar.findViewById<View>(R.id.btn_navigation_bar_left).visibility)
        assertEquals("Accept", (navigationBar.findViewById<LinearLayout>(R.id.grp_navigation_bar_buttons).getChildAt(0) as SbtButton).text.toString())

        val card = OutrightsGameCardView(activity).apply { setEventName("Winner") }
        assertEquals("Winner", card.findViewById<SbtLabel>(R.id.label_event_name).text.toString())
    }

    private fun stepper(): SbtStepper {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.min, "0").addAttribute(R.attr.max, "10")
            .addAttribute(R.attr.step, "2.5").addAttribute(R.attr.initial_value, "5")
            .build()
        // min 0, max 10, step 2.5 and start 5 come in as XML attributes. The length filter caps
        // the field at 8 characters.
        return SbtStepper(activity, attrs).apply { setInputFilters(arrayOf(InputFilter.LengthFilter(8))) }
    }

    @Test
    fun stepperStepsWithinItsBoundsAndRejectsTypedValuesOutsideThem() {
        val stepper = stepper()
        val values = mutableListOf<Float>()
        stepper.onValueChangedListener = object : SbtStepper.OnValueChangedListener {
            override fun onValueChanged(value: Float) { values += value }
        }
        val plus = stepper.findViewById<SbtImageButton>(R.id.btnPlus)
        // From 5, the first two clicks give 7.5 and 10. View.performClick runs the click listener
        // even on a disabled view, so the third click still reaches the stepper, which stays at
        // the max and reports 10 again.
        repeat(3) { plus.performClick() }
        assertEquals(listOf(7.5f, 10f, 10f), values)
        assertFalse(plus.isEnabled)

        // A value below min is clamped to 0, and at the min the minus button is disabled.
        stepper.setValue(-3f, true)
        assertEquals(0f, stepper.value)
        assertFalse(stepper.findViewById<View>(R.id.btnMinus).isEnabled)

        val field = stepper.findViewById<SbtEditText>(R.id.sbtField)
        field.setText("12")
        // IME_ACTION_DONE commits the typed text. 12 is above max 10, so it is rejected: the value
        // stays at the previous 0, and the field is rewritten with it as "0.0".
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(0f, stepper.value)
        assertEquals("0.0", field.text.toString())
        // No decimal_spaces is set, so typed values round to whole numbers.
        field.setText("3.456")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(3f, stepper.value)
        // With ',' as the separator, "6,7" reads as 6.7 and rounds to 7.
        stepper.decimalSeparator = ','
        field.setText("6,7")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(7f, stepper.value)
    }

    /**
     * Built without attributes, the stepper has no min, max or step, and the constructor is
     * expected to throw IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun stepperWithoutBoundsAndStepIsRejected() {
        SbtStepper(activity)
    }

    @Test
    fun bottomBarShowsAtMostFiveItemsSelectsTheTappedOneAndBadgesByItem() {
        val bar = SbtBottomBar(activity)
        activity.setContentView(bar)
        // There are seven items, but the bar shows only MAX_BUTTONS buttons, so two of the items
        // get no button.
        val items = (1..7).map { BottomBarBaseItem("Tab $it") }
        val clicks = mutableListOf<Int>()
        bar.setOnItemClickListener(object : SbtBottomBar.OnBottomBarItemClickListener<BottomBarBaseItem> {
            override fun <T> onItemClick(position: Int, item: T) { clicks += position }
        })
        bar.loadItems(items, "https://cdn.example/")
        val buttons = bar.findViewById<LinearLayout>(R.id.buttons_container)
        assertEquals(SbtBottomBar.MAX_BUTTONS, buttons.childCount)

        // Tapping the same button twice reports position 2 both times, so a tap on the item that
        // is already selected is still forwarded.
        buttons.getChildAt(2).performClick()
        buttons.getChildAt(2).performClick()
        assertEquals(listOf(2, 2), clicks)
        // select(4) marks only the fifth button as selected and clears the selection left by the
        // taps on position 2.
        bar.select(4)
        assertEquals(listOf(false, false, false, false, true), (0 until 5).map { buttons.getChildAt(it).isSelected })

        // The badge is set by the item object, not by its position. Item 1 shows "3", while a
        // button without a badge keeps its badge label GONE.
        bar.setBadge(items[1], 3)
        val badge = { i: Int -> (buttons.getChildAt(i) as SbtButtonWithBadge).findViewById<SbtLabel>(R.id.lbl_badge) }
        assertEquals("3", badge(1).text.toString())
        assertEquals(View.GONE, badge(0).visibility)
    }

    @Test
    fun selectionForwardsClicksOnlyWhenNotSuspendedAndMarksPriceChanges() {
        val selection = SbtSelection(activity)
        val clicks = mutableListOf<String>()
        // The listener gets the selection id and its state. The expected "s1:Active" shows that
        // the active state renders as Active.
        selection.onSelectionClickListener = { id, state -> clicks += "$id:$state" }

        selection.setSelection(SelectionItem("s1", "Home", "2.50", SbtSelection.ACTIVE_STATE))
        selection.performClick()
        // The same selection moved to the suspended state swallows the second click, so only the
        // first click is recorded.
        selection.setSelection(SelectionItem("s1", "Home", "2.50", SbtSelection.SUSPENDED_ACTIVE_STATE))
        selection.performClick()
        assertEquals(listOf("s1:Active"), clicks)

        // A new price for the same id after "2.50" is expected to show the increase marker and
        // hide the decrease one.
        selection.setSelection(SelectionItem("s1", "Home", "+200", SbtSelection.ACTIVE_STATE))
        assertEquals(View.VISIBLE, selection.findViewById<View>(R.id.odds_increase).visibility)
        assertEquals(View.GONE, selection.findViewById<View>(R.id.odds_decrease).visibility)
    }

    @Test
    fun buttonSelectionRestoresTheCheckedChipWhenEnabledAgain() {
        val group = SbtButtonSelection(activity).apply { loadChips(listOf("Win", "Each way")) }
        group.setSelectedChip("Each way")
        assertEquals("Each way", group.getCheckedChip())
        // Disabling the group makes getCheckedChip return null. Enabling it again brings back
        // "Each way" without another call to setSelectedChip.
        group.isEnabled = false
        assertNull(group.getCheckedChip())
        group.isEnabled = true
        assertEquals("Each way", group.getCheckedChip())
    }

    @Test
    fun sportFilterNotifiesEachNewSelectionOnce() {
        val filter = SbtSportFilterLayout(activity)
        filter.setSports(listOf(Sport("1", "Football", "EUROPE"), Sport("2", "Tennis", "EUROPE")))
        val selected = mutableListOf<Int>()
        filter.setOnSportSelectedListener { selected += it }
        filter.selectSport(1)
        // A second select of the current index is not reported. Index 9, past the two sports, is
        // reported as 0.
        filter.selectSport(1)
        filter.selectSport(9)
        assertEquals(listOf(1, 0), selected)
    }

    @Test
    fun buttonFilterSkipsRepeatedIdsAndReportsTheCheckedChipsId() {
        val filter = SbtButtonFilter(activity)
        val checked = mutableListOf<String>()
        filter.setOnCheckedChipListener { checked += it }
        filter.loadChips(listOf(SbtFilterEntity("l1", "Premier League"), SbtFilterEntity("l2", "La Liga"),
            SbtFilterEntity("l1", "Premier League")))
        assertEquals(2, filter.findViewById<ChipGroup>(R.id.chip_group_filter).childCount)
        // setCheckedChip returns whether a chip with that id exists, after the repeated l1 was
        // dropped at load. Only the call that succeeds reaches the listener.
        assertTrue(filter.setCheckedChip("l2"))
        assertFalse(filter.setCheckedChip("l9"))
        assertEquals(listOf("l2"), checked)
        assertEquals("La Liga", filter.getCheckedEntity("l2")?.name)
    }

    @Test
    fun dialogHidesAMissingButtonAndDismissesAfterThePrimaryAction() {
        var primaryClicks = 0
        // The builder gets no secondary action, so the secondary button is expected to be GONE.
        val dialog = SbtDialog.SbtDialogBuilder().apply {
            titleText("Session expired")
            message("Log in again")
            primaryAction("OK") { primaryClicks++ }
        }.build()
        dialog.show(activity.supportFragmentManager, SbtDialog.TAG)
        // show() commits its fragment transaction asynchronously. executePendingTransactions runs
        // it at once, so requireView() has a view to return.
        activity.supportFragmentManager.executePendingTransactions()
        val view = dialog.requireView()
        assertEquals("Session expired", view.findViewById<SbtLabel>(R.id.lbl_title).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_secondary).visibility)

        view.findViewById<View>(R.id.btn_primary).performClick()
        // The primary click runs the action once and dismisses the dialog. Once the pending
        // removal has run, no fragment is left under TAG.
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(1, primaryClicks)
        assertNull(activity.supportFragmentManager.findFragmentByTag(SbtDialog.TAG))
    }
}
