package com.alnonor.android.uikit.composite

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.loadImage
import com.alnonor.android.uikit.utils.show
import kotlinx.android.synthetic.main.layout_landing_card.view.*
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import unnamed.R
import unnamed.dimension
import unnamed.dpToPx

/**
 * Card whose header shows either a logo with title and description or a single custom image. Its
 * primary and secondary buttons sit in landing_card_root_container and can be rebuilt with another
 * style at run time.
 */
class SbtLandingCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflates the card layout as children of this view, so the synthetic view properties
        // resolve against it; this must run before any setter touches them.
        inflate(context, R.layout.layout_landing_card, this)
    }

    companion object {
        /**
         * Child positions in landing_card_root_container where a rebuilt button is re-added, so it
         * takes the place of the one removed; addView needs each index to be no greater than the
         * container's child count at that moment.
         */
        const val primaryButtonIndex = 4
        const val secondaryButtonIndex = 5
    }

    fun showShadow(show: Boolean) {
        // Elevation is in pixels, read from the dimension resource; passing false sets it to 0,
        // which removes the shadow.
        elevation = when (show) {
            true -> resources.getDimension(R.dimen.landing_card_elevation)
            else -> 0f
        }
    }

    fun hideCustomImage() {
        img_landing_card_custom_header.hide()
    }

    fun hideDescription() {
        lbl_landing_card_description.hide()
    }

    fun hideLogo() {
        img_landing_card_logo.hide()
    }

    fun hideTitle() {
        lbl_landing_card_title.hide()
    }

    // The buttons can be replaced at runtime, so they are looked up directly instead of through the view cache.
    fun showSecondaryButton() {
        findViewById<SbtButton>(R.id.btn_landing_card_secondary).show()
    }

    fun showSubstantiation() {
        lbl_landing_card_substantiation.show()
    }

    /**
     * The two header modes are exclusive: this one and switchToTextHeader flip the same four views
     * in opposite directions.
     */
    fun switchToCustomImageHeader() {
        img_landing_card_logo.hide()
        lbl_landing_card_title.hide()
        lbl_landing_card_description.hide()
        img_landing_card_custom_header.show()
    }

    fun switchToTextHeader() {
        img_landing_card_logo.show()
        lbl_landing_card_title.show()
        lbl_landing_card_description.show()
        img_landing_card_custom_header.hide()
    }

    fun setCustomImage(imageUrl: String) {
        img_landing_card_custom_header.loadImage(imageUrl)
    }

    fun setDescription(description: String) {
        lbl_landing_card_description.setText(description)
    }

    fun setLogo(imageUrl: String) {
        img_landing_card_logo.loadImage(imageUrl)
    }

    /**
     * Maps 0..1 onto the drawable's 0..255 alpha range and truncates, e.g. 0.5 gives 127. The
     * default of 0 makes the background fully transparent.
     */
    fun setOpacity(alpha: Float = 0f) {
        val drawable = landing_card_root_container.background
        drawable.alpha = (alpha * 255).toInt()
    }

    fun setPrimaryButtonAllCaps(allCaps: Boolean) {
        // Looked up by id on each call, so it reaches the button that setPrimaryButtonStyle put in
        // place of the inflated one.
        findViewById<SbtButton>(R.id.btn_landing_card_primary).isAllCaps = allCaps
    }

    fun setPrimaryButtonClickListener(listener: OnClickListener) {
        findViewById<SbtButton>(R.id.btn_landing_card_primary).setOnClickListener(listener)
    }

    fun setPrimaryButtonStyle(@AttrRes styleAttr: Int) {
        // The old button is removed through its cached synthetic reference; the cache is cleared
        // only afterwards.
        landing_card_root_container.removeView(btn_landing_card_primary)
        // The removed button is still held by the view cache.
        clearFindViewByIdCache()

        // The style attribute is passed as defStyleAttr, so the button takes the style that the
        // theme assigns to that attribute.
        val button = SbtButton(context, null, styleAttr)
        val buttonPadding = button.context.dimension(R.dimen.landing_button_padding).toInt()
        val buttonMargin = button.context.dimension(R.dimen.landing_button_margin)
        val buttonSmallMargin = button.context.dimension(R.dimen.landing_button_small_margin).toInt()

        // The new button reuses the old id, so the id-based setters keep working. Its text,
        // listener and all-caps setting are not copied over, so callers must set them again after
        // restyling.
        button.id = R.id.btn_landing_card_primary
        button.setPadding(0, buttonPadding, 0, buttonPadding)
        // These are LinearLayout params, which match the container that holds the buttons; the
        // bottom margin leaves a gap under the primary button.
        button.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
            it.setMargins(0, 0, 0, buttonSmallMargin)
        }
        landing_card_root_container.addView(button, primaryButtonIndex)
    }

    fun setPrimaryButtonText(text: String) {
        findViewById<SbtButton>(R.id.btn_landing_card_primary).text = text
    }

    fun setSecondaryButtonAllCaps(allCaps: Boolean) {
        findViewById<SbtButton>(R.id.btn_landing_card_secondary).isAllCaps = allCaps
    }

    fun setSecondaryButtonClickListener(listener: OnClickListener) {
        findViewById<SbtButton>(R.id.btn_landing_card_secondary).setOnClickListener(listener)
    }

    fun setSecondaryButtonStyle(@AttrRes styleAttr: Int) {
        landing_card_root_container.removeView(btn_landing_card_secondary)
        // The removed button is still held by the view cache.
        clearFindViewByIdCache()

        val button = SbtButton(context, null, styleAttr)
        val buttonPadding = button.context.dimension(R.dimen.landing_button_padding).toInt()
        val buttonMargin = button.context.dimension(R.dimen.landing_button_small_margin)

        button.id = R.id.btn_landing_card_secondary
        button.setPadding(0, buttonPadding, 0, buttonPadding)
        // Unlike the primary button, the rebuilt secondary button gets no margins.
        button.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        landing_card_root_container.addView(button, secondaryButtonIndex)
    }

    fun setSecondaryButtonText(text: String) {
        findViewById<SbtButton>(R.id.btn_landing_card_secondary).bindText(text)
    }

    fun setSecondaryButtonTextColor(@ColorRes color: Int) {
        findViewById<SbtButton>(R.id.btn_landing_card_secondary).setTextColor(context.getColor(color))
    }

    fun setSubstantiationLineSpacing(lineSpacing: Int) {
        // The dp value is converted to pixels and added as extra space between lines; a multiplier
        // of 1 keeps the font's own line height.
        lbl_landing_card_substantiation.setLineSpacing(context.dpToPx(lineSpacing), 1f)
    }

    fun setSubstantiationText(substantiation: String) {
        lbl_landing_card_substantiation.bindText(substantiation)
    }

    fun setSubstantiationTextSize(textSize: Int) {
        // The size is read as sp, so it scales with the user's font size setting.
        lbl_landing_card_substantiation.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
    }

    fun setTitle(title: String) {
        lbl_landing_card_title.text = title
    }
}
