/*
 * Builds a blocking screen by inflating a fixed layout into this ConstraintLayout and then filling
 * in its icon, three labels and two buttons. In init, XML attributes are read once and passed
 * through the same setters that callers use later. Each setter finds its child by id on every
 * call, so setters work only after the layout has been inflated.
 */
package com.alnonor.android.uikit.composite

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.bindText
import kotlin.jvm.JvmOverloads
import com.alnonor.android.uikit.R as AppResources
import unnamed.ColorResolver
import androidx.annotation.DrawableRes

class SbtBlockScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        // Inflation must come first, because every setter below finds its child through
        // findViewById, which only succeeds once the layout is attached to this view.
        LayoutInflater.from(context).inflate(AppResources.layout.layout_block_screen, this, true)
        // A clickable view consumes touch events, so taps on the block screen do not fall through
        // to views behind it.
        isClickable = true
        setBackgroundColor(ColorResolver.resolveColor(context, AppResources.attr.sbtBackgroundColor))

        // When the view is created from code without attributes, the children keep what the layout
        // defines until the setters are called.
        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(attrs, AppResources.styleable.SbtBlockScreen, 0, 0)
            // A missing icon attribute gives 0, which setIcon treats as hiding the image.
            setIcon(styledAttrs.getResourceId(AppResources.styleable.SbtBlockScreen_icon, 0))
            setTitleText(styledAttrs.getString(AppResources.styleable.SbtBlockScreen_titleText))
            setSubtitleText(styledAttrs.getString(AppResources.styleable.SbtBlockScreen_subtitleText))
            setBottomMessageText(styledAttrs.getString(AppResources.styleable.SbtBlockScreen_bottomMessageText))
            setPrimaryButtonText(styledAttrs.getString(AppResources.styleable.SbtBlockScreen_primaryButtonText))
            setSecondaryButtonText(styledAttrs.getString(AppResources.styleable.SbtBlockScreen_secondaryButtonText))

            // After recycle the TypedArray must not be read, so every attribute is read before
            // this line.
            styledAttrs.recycle()
        }
    }

    private fun setIcon(@DrawableRes iconId: Int) {
        // 0 is not a valid drawable resource, so the image is set to GONE and takes no space in
        // the layout.
        if (iconId == 0) {
            findViewById<SbtImageView>(AppResources.id.img_icon).visibility = View.GONE
        } else {
            findViewById<SbtImageView>(AppResources.id.img_icon).setImageResource(iconId)
            findViewById<SbtImageView>(AppResources.id.img_icon).visibility = View.VISIBLE
        }
    }

    fun setTitleText(value: String?) {
        findViewById<SbtLabel>(AppResources.id.lbl_title).bindText(value)
    }

    fun setSubtitleText(value: String?) {
        findViewById<SbtLabel>(AppResources.id.lbl_subtitle).bindText(value)
    }

    fun setBottomMessageText(value: String?) {
        findViewById<SbtLabel>(AppResources.id.lbl_bottom_message_text).bindText(value)
    }

    fun setPrimaryButtonText(value: String?) {
        findViewById<SbtButton>(AppResources.id.btn_primary).bindText(value)
    }

    fun setPrimaryButtonOnClickListener(listener: (Any) -> Unit) {
        findViewById<SbtButton>(AppResources.id.btn_primary).setOnClickListener(listener)
    }

    fun setSecondaryButtonText(value: String?) {
        findViewById<SbtButton>(AppResources.id.btn_secondary).bindText(value)
    }

    fun setSecondaryButtonOnClickListener(listener: (Any) -> Unit) {
        findViewById<SbtButton>(AppResources.id.btn_secondary).setOnClickListener(listener)
    }

}
