package com.alnonor.core.services.webView.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.databinding.ObservableField
import com.alnonor.core.services.router.navigation.LoadWebViewType
import java.net.URL

/**
 * The web view the app's web screens share. Routes are paths on [baseUrl]; the route shown and
 * whether a page is loading are kept here.
 */
open class SbtWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    enum class LoadingStatus(val isError: Boolean = false) {
        LOADING, LOADED, ERROR(true);

        fun isLoading() = this == LOADING
    }

    val loadingStatus = ObservableField<LoadingStatus>()

    /**
     * The route the web view was last asked to show as a screen of its own.
     */
    var currentRoute: String = ""

    /**
     * The address relative routes are loaded from.
     */
    var baseUrl: String = ""

    private var clearHistoryOnLoad = false

    /**
     * Loads [url] (a path on [baseUrl] or a whole address); ROOT starts the history anew with it. A
     * route saved as the screen's own loads behind the loading status, a page within it does not.
     */
    fun loadUrl(url: String, loadType: LoadWebViewType, shouldSaveRoute: Boolean) {
        if (shouldSaveRoute) {
            currentRoute = url
            loadingStatus.set(LoadingStatus.LOADING)
        }
        clearHistoryOnLoad = loadType == LoadWebViewType.ROOT
        loadUrl(if (baseUrl.isEmpty()) url else URL(URL(baseUrl), url).toString())
    }

    fun onPageLoaded(url: String) {
        // Pages before the root one are dropped once it has loaded.
        if (clearHistoryOnLoad) {
            clearHistoryOnLoad = false
            clearHistory()
        }
    }

    fun stopLoadingStatus() {
        loadingStatus.set(LoadingStatus.LOADED)
    }
}
