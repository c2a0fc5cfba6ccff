/*
 * Builds a vertical footer column from content that the caller appends: a brand logo, rows of
 * clickable logos, wrapping rows of text links, and paragraphs with embedded links. Each add
 * method creates its views and appends them, so the order of calls sets the vertical order, with a
 * divider drawn between neighbouring children. Logos, links and paragraph links all report their
 * string through the one shared clickListener, which is read only when a click happens. Paragraph
 * and link colours are resolved from theme attributes once, during construction.
 */
package com.alnonor.android.uikit.composite

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.loadImage
import com.alnonor.android.uikit.utils.setTextWithClick
import unnamed.ColorResolver
import unnamed.R
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

class SbtFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Because it is read at click time, it can be assigned before or after content is added; null
     * means clicks do nothing. It receives the second element of a logo or link pair, or the link
     * value reported by a paragraph.
     */
    var clickListener: ((value: String) -> Unit)? = null
    /**
     * Starts as white and is overwritten in init from the theme; only views added after
     * construction use it.
     */
    private var paragraphTextColor = Color.WHITE
    private var linkTextColor = Color.WHITE

    init {
        orientation = VERTICAL

        // Draws dividers only between children, so a footer with a single child shows none.
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_footer)

        paragraphTextColor =
            ColorResolver.resolveColor(context, R.attr.sbtFooterParagraphTextColor)

        linkTextColor =
            ColorResolver.resolveColor(context, R.attr.sbtFooterLinkTextColor)
    }

    /**
     * gravity places the logo horizontally within this vertical column. The logo gets equal top
     * and bottom margins and is capped at the footer logo height, and adjustViewBounds keeps its
     * aspect ratio when it shrinks.
     */
    fun addBrandLogo(logoUrl: String, gravity: Int) {

        Log.e("jdoe", "ADDING BRAND LOGO")

        val imageView = SbtImageView(context)
        val params = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            this.gravity = gravity
        }

        val imagePadding = imageView.resources.getDimensionPixelSize(R.dimen.footer_brand_logo_padding)
        params.setMargins(
            0,
            imagePadding,
            0,
            imagePadding
        )

        imageView.layoutParams = params
        imageView.adjustViewBounds = true
        imageView.maxHeight = imageView.resources.getDimensionPixelSize(R.dimen.footer_logo_height)
        imageView.loadImage(logoUrl)

        addView(imageView)
    }

    /**
     * Each pair is (image URL, click value). An empty list adds nothing, not even an empty row
     * container.
     */
    fun addLogos(logos: List<Pair<String, String>>) {
        if (logos.isEmpty()) return

        val flexBoxLayout = createFlexBoxLayout(R.drawable.divider_footer_logo)

        addView(flexBoxLayout)

        logos.forEachIndexed { index, logoPair ->

            val imageView = SbtImageView(context)
            val flexParams = FlexboxLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Forces a new line at indices 0, 3, 6 and so on, so each row holds at most three
            // logos. For example, five logos form rows 0–2 and 3–4. A narrow width can still wrap
            // a row earlier.
            flexParams.isWrapBefore = index % 3 == 0

            imageView.layoutParams = flexParams
            imageView.adjustViewBounds = true
            imageView.maxHeight = imageView.resources.getDimensionPixelSize(R.dimen.footer_logo_height)
            imageView.loadImage(logoPair.first)
            imageView.setOnClickListener {
                clickListener?.invoke(logoPair.second)
            }

            flexBoxLayout.addView(imageView)
        }
    }

    fun addParagraph(paragraph: String) {

        val textView = SbtLabel(context)
        textView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        textView.setTextAppearance(R.style.FontSmallBold)
        textView.setTextColor(paragraphTextColor)

        // Forwards each link reported by setTextWithClick to the shared listener.
        textView.setTextWithClick(paragraph) { link ->
            clickListener?.invoke(link)
        }

        // Without this movement method the text view does not pass touches to its clickable spans,
        // so the links would not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()

        addView(textView)
    }

    /**
     * Used by addLogos and addLinks, which differ only in the divider drawable. Items wrap onto
     * new lines, align to the top, and spread out horizontally with equal space around each one.
     */
    private fun createFlexBoxLayout(@DrawableRes divider: Int): FlexboxLayout {
        val flexBoxLayout = FlexboxLayout(context)
        flexBoxLayout.flexWrap = FlexWrap.WRAP
        flexBoxLayout.alignItems = AlignItems.FLEX_START
        flexBoxLayout.alignContent = AlignContent.FLEX_START
        flexBoxLayout.justifyContent = JustifyContent.SPACE_AROUND
        flexBoxLayout.setDividerDrawable(
            ContextCompat.getDrawable(
                flexBoxLayout.context,
                divider
            )
        )

        flexBoxLayout.setShowDivider(SHOW_DIVIDER_MIDDLE)

        flexBoxLayout.layoutParams = FlexboxLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        return flexBoxLayout
    }

    /**
     * Each pair is (label text, click value). Labels wrap by available width, with no fixed number
     * per row.
     */
    fun addLinks(links: List<Pair<String, String>>) {
        if (links.isEmpty()) return

        val flexBoxLayout = createFlexBoxLayout(R.drawable.divider_footer_link)

        addView(flexBoxLayout)

        links.forEach { linkPair ->
            val textView = SbtLabel(context)
            textView.setTextAppearance(R.style.FontSmallBold)

            textView.setTextColor(linkTextColor)
            textView.text = linkPair.first
            textView.setOnClickListener {
                clickListener?.invoke(linkPair.second)
            }

            flexBoxLayout.addView(textView)
        }
    }
}
