/*
 * Builds a vertical pair of labels, a bold title above plain text, and exposes both strings as
 * properties that read and write the labels directly.
 */
package com.alnonor.android.uikit.composite.toast

import android.content.Context
import android.widget.LinearLayout
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtLabel

/**
 * One row of a toast's message list: a title with its text below.
 */
class ToastItem(context: Context) : LinearLayout(context) {

    private val titleLabel = SbtLabel(context).apply { setTextAppearance(R.style.FontSmallBold) }
    private val textLabel = SbtLabel(context).apply { setTextAppearance(R.style.FontSmall) }

    var title: CharSequence?
        get() = titleLabel.text
        set(value) { titleLabel.text = value }

    var text: CharSequence?
        get() = textLabel.text
        set(value) { textLabel.text = value }

    /**
     * The title is added first, so it sits above the text in the vertical layout.
     */
    init {
        orientation = VERTICAL
        addView(titleLabel)
        addView(textLabel)
    }
}
