/*
 * An AppCompat edit text of the uikit that, as an SbtStepperFieldContainer, reports the keyboard's
 * done action to a field action listener.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.alnonor.android.uikit.R

class SbtEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), SbtStepperFieldContainer {

    /**
     * The keyboard's done action ends the input.
     */
    override fun setOnFieldActionListener(listener: SbtStepperFieldContainer.OnFieldActionListener) {
        // Replaces any editor action listener set before, so only the last one given is kept.
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true consumes the done action, so its default handling does not run;
                // other actions return false and keep their default handling.
                listener.onFieldAction()
                true
            } else false
        }
    }
}
