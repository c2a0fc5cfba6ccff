/*
 * The init block adds SECTIONS equal-width labels that show placeholders. Every change goes
 * through update, which stores the code, writes one character to each label with the placeholder
 * in the empty ones, and then notifies the listener. The listener is told even when the code has
 * not changed.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * A code of [SECTIONS] characters, one box a character; the code changes only through its
 * methods, which tell the listener each change.
 */
class SbtSectionedFields @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface CodeChangeListener {
        fun onCodeChanged(code: String)
    }

    private var code = ""
    private var codeChangeListener: CodeChangeListener? = null

    init {
        isFocusable = true
        repeat(SECTIONS) {
            addView(SbtLabel(context).apply { gravity = Gravity.CENTER; minEms = 1; text = PLACEHOLDER },
                LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setCodeChangeListener(listener: CodeChangeListener) {
        codeChangeListener = listener
    }

    fun setCode(value: String) = update(value.take(SECTIONS))

    /**
     * Characters past the limit are dropped; for example, "12345" plus "678" gives "123456".
     */
    fun append(value: String) = update((code + value).take(SECTIONS))

    /**
     * On an empty code, dropLast gives an empty code again, and the listener is still called.
     */
    fun deleteLast() = update(code.dropLast(1))

    private fun update(value: String) {
        code = value
        // The cast holds only while the children are the labels added in init.
        for (i in 0 until SECTIONS) (getChildAt(i) as SbtLabel).text = value.getOrNull(i)?.toString() ?: PLACEHOLDER
        codeChangeListener?.onCodeChanged(code)
    }

    companion object {
        const val SECTIONS = 6
        private const val PLACEHOLDER = "_"
    }
}
