package com.alnonor.core.services.webView.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view the app's web screens share.
 */
open class SbtWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
