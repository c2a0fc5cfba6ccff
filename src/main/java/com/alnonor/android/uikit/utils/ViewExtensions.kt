/*
 * Small view helpers: visibility toggles with Java-callable twins, RecyclerView setup, text
 * binding that hides empty text, HTML links routed to a callback, fades and Glide image loading.
 * The JvmName top-level functions only delegate to the extension forms.
 */
package com.alnonor.android.uikit.utils

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.android.uikit.R
import com.bumptech.glide.Glide
import unnamed.GlideSize
import unnamed.getColorFromAttr

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE takes the view out of layout, unlike invisible below, which keeps its space.
    visibility = View.GONE
}

@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

fun View.visible() = show()

fun View.gone() = hide()

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Lays the list out in [spanCount] columns and shows the adapter's items.
 */
fun RecyclerView.setupWithAdapter(adapter: RecyclerView.Adapter<*>, spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount)
    this.adapter = adapter
}

/**
 * Lays the list out in one column, or one row, by [orientation] and shows the adapter's items.
 */
fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, orientation: Int) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
    recyclerView.adapter = adapter
}

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.bindText(value: String?) {
    text = value
    // Null and empty both hide the view; the text is still set first, so a later show displays the
    // new value.
    if (value.isNullOrEmpty()) hide() else show()
}

@JvmName("bindTextTo")
fun bindText(view: TextView, value: String?) = view.bindText(value)

fun TextView.applyDisabledStyle() {
    setTextColor(context.getColorFromAttr(R.attr.textColorDisabled))
}

/**
 * Shows the HTML text with its links handed to [onLinkClick] instead of being opened.
 */
fun TextView.setTextWithClick(html: String, onLinkClick: (link: String) -> Unit) {
    val spanned = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
    // Each URLSpan is swapped for a ClickableSpan over the same start and end, so a tap calls
    // onLinkClick with that span's URL instead of opening it.
    spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        spanned.removeSpan(span)
        spanned.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClick(span.url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spanned
    // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
}

fun View.fadeIn(duration: Long) {
    // Alpha is reset to 0 before showing, so the view does not appear fully opaque before the
    // animation starts.
    alpha = 0f
    show()
    animate().alpha(1f).setDuration(duration)
}

fun View.fadeOut(duration: Long) {
    // Only alpha is animated; visibility is left unchanged, so the view still takes its place in
    // layout.
    animate().alpha(0f).setDuration(duration)
}

fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadResizedImage(url: String?, size: GlideSize) {
    Glide.with(this).load(url).override(size.width, size.height).into(this)
}
