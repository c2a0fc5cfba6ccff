/*
 * Shows a strip that pairs a time area (a wall clock and a login timer) with a wrapping row of
 * logo images loaded from URLs. Callers set the enable flags, timeOfLogin and timerTextTemplate,
 * then call resume, which shows or hides the time area and starts the chronometer once until pause
 * clears the flags; pause and release stop it. setLogos replaces the logo views it added earlier,
 * and onLogoClicked must be set before that call for logos to be clickable. All methods find child
 * views through one private id cache.
 */
package com.alnonor.android.uikit.composite.regulatoryStrip

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.TextClock
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.flexbox.FlexboxLayout
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.loadImage
import com.alnonor.android.uikit.utils.show
import java.util.TimeZone
import unnamed.BaseRegulatoryLogo
import unnamed.resolveThemeAttr

/**
 * RegulatoryStripView.
 *
 * A view that will render timer container and logos container
 * which can be displayed next to each other.
 *
 * @constructor
 * @param context context
 * @param attrs attrs
 * @param defStyleAttr defStyleAttr
 */
class RegulatoryStripView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * These are TextClock patterns; the 12-hour one adds an AM/PM marker, and both end with the
     * zone name.
     */
    companion object {
        private const val TIME_FORMAT_12H = "hh:mm:ss aa zz"
        private const val TIME_FORMAT_24H = "HH:mm:ss zz"
    }


    /**
     * Enable or disable client clock.
     */
    var isClockEnabled = false

    /**
     * Enable or disable chronometer
     */
    var isTimerEnabled = false

    /**
     * Chronometer base; the timer is only started when it is greater than zero.
     */
    var timeOfLogin: Long = 0

    /**
     * Format for timer text.
     */
    var timerTextTemplate: String = "%s"

    /**
     * Holds only the views made by addLogo, so setLogos removes these and leaves the layout's own
     * children in place.
     */
    private val addedLogos: MutableList<SbtImageView> = arrayListOf()
    /**
     * Set once resume has asked the chronometer to start; pause clears it so the next resume can
     * start it again.
     */
    private var chronometerPrepared: Boolean = false
    /**
     * True while the chronometer runs; it guards stop calls and repeated starts.
     */
    private var chronometerStarted: Boolean = false

    var timeOfServer: Long = System.currentTimeMillis()
    var onLogoClicked: ((route: String) -> Unit)? = null

    // Declared before init, which already looks views up through this cache
    private val viewCache = hashMapOf<Int, View?>()

    /**
     * Inflates the strip layout into this view, then sets up the timer text and the clock formats
     * before any caller sets the flags.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_regulatory_strip, this, true)

        val timerContainer: ConstraintLayout? = findCachedViewById(R.id.timer_container)
        timerContainer?.findViewById<Chronometer>(R.id.chronometer)?.let {
            // Each tick rewrites the text and replaces Chronometer's own formatting; with an empty
            // template the default text stays.
            it.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                if (timerTextTemplate.isNotEmpty()) {
                    // Timer logic - HH:mm:ss format
                    val elapsedMillis: Long = SystemClock.elapsedRealtime() - it.base
                    // Example: 3,723,000 ms elapsed gives 1 hour, 2 minutes (123,000 / 60,000) and
                    // 3 seconds, shown as "01:02:03". Hours do not wrap at 24, so 25 hours shows
                    // "25:00:00".
                    val hours: Long = elapsedMillis / (3600 * 1000)
                    val minutes: Long = (elapsedMillis - hours * 3600 * 1000) / (60 * 1000)
                    val seconds: Long = (elapsedMillis - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000
                    val timeText: String =
                        ((if (hours < 10) "0$hours" else "$hours") + ":" +
                                (if (minutes < 10) "0$minutes" else "$minutes") + ":" +
                                if (seconds < 10) "0$seconds" else "$seconds")

                    // The template needs one string slot such as %s to hold the time text.
                    it.text = String.format(timerTextTemplate, timeText)
                }
            }
        }


        // Both formats are set, so the clock follows the device's 12/24-hour setting either way.
        timerContainer?.findViewById<TextClock>(R.id.txt_clock)?.let {
            it.format12Hour = TIME_FORMAT_12H
        }

        timerContainer?.findViewById<TextClock>(R.id.txt_clock)?.let {
            it.format24Hour = TIME_FORMAT_24H
        }

        setFontOnAndroid6()
    }

    /**
     * Each logo becomes an image with a fixed height, a content-sized width and a top margin;
     * adjustViewBounds lets the width follow the image's aspect ratio.
     */
    private fun <T : BaseRegulatoryLogo> addLogo(logo: T) {
        val imgView = SbtImageView(context).apply {
            layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                resources.getDimension(R.dimen.max_regulatory_logo_height).toInt()
            )
            (layoutParams as FlexboxLayout.LayoutParams).topMargin = resources.getDimension(R.dimen.regulatory_logo_margin_top).toInt()
            adjustViewBounds = true
        }
        imgView.loadImage(logo.imageUrl)

        // Copying to locals lets the null checks hold. The listener is captured when the logo is
        // added, so later changes to onLogoClicked do not reach logos already shown.
        val url = logo.clickUrl
        val clickListener = onLogoClicked
        if (url != null && url.isNotEmpty() && clickListener != null) {
            imgView.setOnClickListener { clickListener(url) }

            // Only clickable logos get the theme's touch feedback as foreground.
            imgView.foreground = ContextCompat.getDrawable(imgView.context, imgView.context.resolveThemeAttr(android.R.attr.selectableItemBackground))
        }

        findCachedViewById<FlexboxLayout>(R.id.flex_container)?.addView(imgView)
        addedLogos.add(imgView)
    }

    /**
     * The time area is shown if either flag is on and hidden if both are off.
     */
    private fun updateTimerViews() {
        if (isClockEnabled || isTimerEnabled) {
            findCachedViewById<ConstraintLayout>(R.id.timer_container)?.show()
        } else {
            findCachedViewById<ConstraintLayout>(R.id.timer_container)?.hide()
        }

        if (isClockEnabled) {
            val timerContainer: ConstraintLayout? = findCachedViewById(R.id.timer_container)
            timerContainer?.findViewById<TextClock>(R.id.txt_clock)?.show()
        }

        // The flag is set before starting, so repeated resume calls start the chronometer only
        // once per pause cycle.
        if (isTimerEnabled && !chronometerPrepared) {
            chronometerPrepared = true

            startChronometer()
        }
    }

    /**
     * Runs only on API 23; other versions keep the fonts from the layout.
     */
    private fun setFontOnAndroid6() {
        if (Build.VERSION.SDK_INT == 23) {
            // getting FontFamily ID
            val valueAppearanceAttr = intArrayOf(
                android.R.attr.fontFamily
            )

            val value = context.obtainStyledAttributes(
                R.style.FontCaption,
                valueAppearanceAttr
            )

            // -1 marks a missing fontFamily and falls back to Typeface.DEFAULT. The finally block
            // recycles the TypedArray even if loading the font throws.
            val appearanceId = value.getResourceId(0, -1)
            val fontFamily: Typeface? = try {
                if (appearanceId == -1) {
                    Typeface.DEFAULT
                } else ResourcesCompat.getFont(context, appearanceId)
            } finally {
                value.recycle()
            }

            findCachedViewById<ConstraintLayout>(R.id.timer_container)?.findViewById<TextClock>(R.id.txt_clock)?.typeface = fontFamily
            findCachedViewById<ConstraintLayout>(R.id.timer_container)?.findViewById<Chronometer>(R.id.chronometer)?.typeface = fontFamily
        }
    }

    /**
     * The chronometer is shown even when it does not start.
     */
    private fun startChronometer() {
        if (isTimerEnabled) {
            findCachedViewById<ConstraintLayout>(R.id.timer_container)
                ?.findViewById<Chronometer>(R.id.chronometer)
                ?.show()
            if (!chronometerStarted) {
                chronometerStarted = true

                // timeOfLogin becomes the Chronometer base, so it must be a
                // SystemClock.elapsedRealtime value. With 0 or less the chronometer is shown but
                // never started, yet chronometerStarted stays true.
                if (timeOfLogin > 0) {
                    findCachedViewById<ConstraintLayout>(R.id.timer_container)
                        ?.findViewById<Chronometer>(R.id.chronometer)
                        ?.base = timeOfLogin
                    findCachedViewById<ConstraintLayout>(R.id.timer_container)
                        ?.findViewById<Chronometer>(R.id.chronometer)
                        ?.start()
                }
            }
        }
    }

    /**
     * Hide timer container.
     */
    fun hideTimerContainer() {
        findCachedViewById<ConstraintLayout>(R.id.timer_container)?.hide()
    }

    /**
     * Pause timer updates.
     */
    fun pause() {
        // Clears both flags, so the next resume starts the chronometer again from timeOfLogin.
        if (isTimerEnabled) {
            chronometerPrepared = false
            if (chronometerStarted) {
                chronometerStarted = false
                findCachedViewById<ConstraintLayout>(R.id.timer_container)?.findViewById<Chronometer>(R.id.chronometer)?.stop()
            }
        }
    }

    /**
     * Release timer updates.
     */
    fun release() {
        // Stops the chronometer but leaves chronometerPrepared set, so resume does not restart it
        // until pause clears that flag.
        if (chronometerStarted) {
            chronometerStarted = false
            findCachedViewById<ConstraintLayout>(R.id.timer_container)?.findViewById<Chronometer>(R.id.chronometer)?.stop()
        }
    }

    /**
     * Resume timer updates: shows the enabled views and starts the timer if needed.
     */
    fun resume() {
        updateTimerViews()
    }

    /**
     * Show timer container when the timer is enabled.
     */
    fun showTimeContainer() {
        if (isTimerEnabled) {
            findCachedViewById<ConstraintLayout>(R.id.timer_container)?.show()
        }
    }

    /**
     * Sets logos.
     *
     * @param logos logos
     */
    fun <T : BaseRegulatoryLogo> setLogos(logos: List<T>?) {
        // Removes only logos added earlier; a null list just clears them.
        addedLogos.forEach { findCachedViewById<FlexboxLayout>(R.id.flex_container)?.removeView(it) }
        addedLogos.clear()
        logos?.forEach { logo ->
            addLogo(logo)
        }
    }

    /**
     * Change clock time zone.
     *
     * @param timeZone
     */
    fun setTimeZone(timeZone: TimeZone) {
        // TextClock takes the zone's ID string, so the clock shows this zone instead of the device
        // default.
        findCachedViewById<ConstraintLayout>(R.id.timer_container)?.findViewById<TextClock>(R.id.txt_clock)?.timeZone = timeZone.id
    }

    /**
     * A view not found is stored as null and looked up again on the next call, because a null
     * entry counts as absent. The cast is unchecked, so the caller's type must match the view.
     */
    private fun <T : View> findCachedViewById(idRes: Int): T? {
        if (viewCache[idRes] == null)
            viewCache[idRes] = findViewById(idRes)
        return viewCache[idRes] as T?
    }

}
