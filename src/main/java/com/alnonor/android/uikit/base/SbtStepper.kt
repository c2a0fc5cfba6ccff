/*
 * A numeric stepper view: a text field between minus and plus buttons that moves a Float value by
 * a fixed step and keeps it within min and max. Setup inflates the layout, reads min, max, step,
 * initial value and decimal places from XML attributes, rejects equal min and max or a zero step,
 * then wires the listeners. A tap steps once. A long press sets a direction flag and reposts a
 * step every repeatDelay ms until a touch release or updateButtons clears the flag. Typed text is
 * parsed on the field action, rounded and accepted only inside the range. Each accepted change
 * rewrites the field and notifies onValueChangedListener.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.synthetic.main.layout_stepper.*
import unnamed.R

class SbtStepper: ConstraintLayout {

    /**
     * Long-press repeat flags. They are cleared by the buttons' touch listeners on release, or by
     * updateButtons when a bound is reached.
     */
    private var increasing: Boolean = false
    private var decreasing: Boolean = false

    var decimalSeparator: Char = '.'
    var decimalSpaces: Int = 0
    /**
     * The public setter is hidden so outside callers must go through setValue, which clamps to the
     * range.
     */
    var value: Float = 0f
        private set
    private var step: Float = 0f
    private var max: Float = 0f
    private var min: Float = 0f
    private var inputFilters: Array<InputFilter>? = null
    var onValueChangedListener: OnValueChangedListener? = null

    constructor(context: Context?) : super(context) {
        initUi()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initUi(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUi(attrs, defStyleAttr)
    }

    override fun isFocused(): Boolean {
        return sbtField.isFocused
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        btnPlus.isEnabled = enabled
        btnMinus.isEnabled = enabled
        sbtField.isEnabled = enabled
    }

    /**
     * The filters are stored so the field action can restore them after focus removes them. The
     * text is reset through post so it is rewritten later on the message queue with the new
     * filters in place.
     */
    fun setInputFilters(inputFilters: Array<InputFilter>) {
        this.inputFilters = inputFilters
        validateFilters()
        sbtField.filters = inputFilters
        sbtField.post { sbtField.setText(value.toString()) }
    }

    /**
     * Clamps first, so with min 0 and max 10 a newValue of 12 stores 10 and disables the plus
     * button.
     */
    fun setValue(newValue: Float, notifyListeners: Boolean) {
        value = if (newValue > max) {
            max
        } else if (newValue < min) {
            min
        } else {
            newValue
        }
        updateButtons()
        sbtField.setText(value.toString())
        if (notifyListeners) {
            onValueChangedListener?.onValueChanged(value)
        }
    }

    /**
     * Each posted runnable checks the flag before stepping and reposting itself, so the chain ends
     * on the first tick after the flag is cleared.
     */
    private fun repeatDecrease() {
        postDelayed({
            if (decreasing) {
                decreaseValue()
                repeatDecrease()
            }
        }, repeatDelay)
    }
    /**
     * With step 0.5, max 2 and value 1.8, the sum 2.3 is clamped to 2 and the plus button is
     * disabled.
     */
    private fun increaseValue() {
        value += step
        if (value > max) {
            value = max
        }
        updateButtons()
        sbtField.setText(value.toString())
        onValueChangedListener?.onValueChanged(value)
    }

    private fun repeatIncrease() {
        postDelayed({
            if (increasing) {
                increaseValue()
                repeatIncrease()
            }
        }, repeatDelay)
    }

    private fun initListeners() {
        btnMinus.setOnClickListener {
            decreaseValue()
            hideKeyboard()
        }
        // Returning true consumes the long press, so the click listener does not also fire on
        // release.
        btnMinus.setOnLongClickListener {
            increasing = false
            decreasing = true
            decreaseValue()
            repeatDecrease()
            hideKeyboard()
            true
        }
        // While repeating, down and move events are consumed. Any other action, such as up or
        // cancel, clears the flag and returns false so normal handling continues.
        btnMinus.setOnTouchListener { _, event ->
            if (decreasing) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> return@setOnTouchListener true
                    else -> decreasing = false
                }
            }
            return@setOnTouchListener false
        }
        btnPlus.setOnClickListener {
            increaseValue()
            hideKeyboard()
        }
        btnPlus.setOnLongClickListener {
            increasing = true
            decreasing = false
            increaseValue()
            repeatIncrease()
            hideKeyboard()
            true
        }
        btnPlus.setOnTouchListener { _, event ->
            if (increasing) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> return@setOnTouchListener true
                    else -> increasing = false
                }
            }
            return@setOnTouchListener false
        }
        // Runs when the field reports its action. It throws if no filters were set, restores the
        // filters removed on focus, then parses the text.
        sbtField.setOnFieldActionListener(object : SbtStepperFieldContainer.OnFieldActionListener {
            override fun onFieldAction() {
                validateFilters()
                sbtField.filters = inputFilters
                hideKeyboard()
                // Unparsable input becomes NaN, which fails the range check and restores the current value
                val newVal = round(sbtField.text.toString().filter { it.isDigit() || it == '-' || it.equals(
                    decimalSeparator
                ) }.let { if (it.isNotEmpty()) it.replace(decimalSeparator, '.').toFloatOrNull() ?: Float.NaN else return }, decimalSpaces)
                // Example: with separator ',' and decimalSpaces 1, the text "1,25" becomes 1.25,
                // and rint(12.5) rounds to 12, giving 1.2. Text with no digits, '-' or separator
                // returns early and leaves everything unchanged.
                if (newVal >= min && newVal <= max) {
                    sbtField.setText(newVal.toString())
                    value = newVal
                    updateButtons()
                    onValueChangedListener?.onValueChanged(newVal)
                } else {
                    sbtField.setText(value.toString())
                }
            }
        })
        // On focus the filters are cleared so any text can be typed; validateFilters still throws
        // here if none were ever set.
        sbtField.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                (v as SbtEditText).apply {
                    isCursorVisible = true
                    selectAll()
                }
                validateFilters()
                sbtField.filters = arrayOf()
            }
        }
    }

    /**
     * At a bound the button is disabled and dimmed to half alpha. Its repeat flag is also cleared
     * so a running long-press chain stops.
     */
    private fun updateButtons() {
        (value < max).let {
            btnPlus.isEnabled = it
            if (it) {
                btnPlus.alpha = 1f
            } else {
                increasing = false
                btnPlus.alpha = .5f
            }
        }
        (value > min).let {
            btnMinus.isEnabled = it
            if (it) {
                btnMinus.alpha = 1f
            } else {
                decreasing = false
                btnMinus.alpha = .5f
            }
        }
    }

    private fun validateFilters() {
        if (inputFilters == null || inputFilters!!.isEmpty()) {
            throw IllegalArgumentException("You have to specify InputFilters!")
        }
    }

    private fun decreaseValue() {
        value -= step
        if (value < min) {
            value = min
        }
        updateButtons()
        sbtField.setText(value.toString())
        onValueChangedListener?.onValueChanged(value)
    }

    interface OnValueChangedListener {
        fun onValueChanged(value: Float)
    }

    /**
     * Without attrs, min, max and step stay 0, so the check below throws.
     */
    private fun initUi(attrs: AttributeSet? = null, defStyle: Int = 0) {
        LayoutInflater.from(context).inflate(R.layout.layout_stepper, this, true)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SbtStepper, defStyle, 0)
            min = typedArray.getFloat(R.styleable.SbtStepper_min, 0f)
            max = typedArray.getFloat(R.styleable.SbtStepper_max, 0f)
            step = typedArray.getFloat(R.styleable.SbtStepper_step, 0f)
            value = typedArray.getFloat(R.styleable.SbtStepper_initial_value, 0f)
            decimalSpaces = typedArray.getInt(R.styleable.SbtStepper_decimal_spaces, 0)
            typedArray.recycle()
        }

        // Only equality is rejected; min greater than max passes this check.
        if (max == min || step == 0f) {
            throw IllegalArgumentException("You have to specify valid min, max and step!")
        }
        initListeners()
    }

    /**
     * scale is 10 to the power of precision, so precision 0 gives scale 1. Math.rint rounds halves
     * to the even neighbour.
     */
    private fun round(value: Float, precision: Int): Float {
        var scale = 1f
        for (i in 0 until precision)
            scale *= 10
        return Math.rint((value * scale).toDouble()).toFloat() / scale
    }

    /**
     * Focus is cleared before the keyboard is hidden, which also ends the field's editing state.
     */
    fun hideKeyboard() {
        sbtField.clearFocus()
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(sbtField.windowToken, 0)
    }

    companion object {
        /**
         * Milliseconds between repeated steps, and before the first repeat after the long press's
         * own step.
         */
        const val repeatDelay = 300L
    }

}
