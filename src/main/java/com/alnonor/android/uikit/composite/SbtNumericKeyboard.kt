/*
 * The init block builds four rows: three rows of three digit keys, and a last row with 0 and the
 * delete key. Each key is an equal-width SbtButton that forwards its click to the listener given
 * to setKeyboardClickListener. A click before a listener is set does nothing.
 */
package com.alnonor.android.uikit.composite

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alnonor.android.uikit.base.SbtButton

/**
 * A keypad of the digits and a delete key, in rows of three; a disabled keyboard takes no key.
 */
class SbtNumericKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface KeyboardClickListener {
        fun onKeyClick(char: Char)
        fun onDeleteClick()
    }

    private var keyboardClickListener: KeyboardClickListener? = null

    init {
        orientation = VERTICAL
        listOf("123", "456", "789", "0").forEach { keys ->
            addView(LinearLayout(context).apply {
                keys.forEach { key -> addKey(key.toString()) { keyboardClickListener?.onKeyClick(key) } }
                // Only the "0" row gets the delete key, placed after the 0.
                if (keys == "0") addKey(DELETE) { keyboardClickListener?.onDeleteClick() }
            })
        }
    }

    private fun LinearLayout.addKey(text: String, onClick: () -> Unit) =
        addView(SbtButton(context).apply {
            this.text = text
            setOnClickListener { onClick() }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

    fun setKeyboardClickListener(listener: KeyboardClickListener) {
        keyboardClickListener = listener
    }

    /**
     * A disabled ViewGroup does not disable its children, so each key button is set as well.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The cast holds because init adds only LinearLayout rows; a child of another type would
        // throw ClassCastException here.
        for (row in 0 until childCount) (getChildAt(row) as LinearLayout).let { keys ->
            for (key in 0 until keys.childCount) keys.getChildAt(key).isEnabled = enabled
        }
    }

    private companion object {
        const val DELETE = "Delete"
    }
}
