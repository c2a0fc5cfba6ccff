package com.alnonor.core.services.impl.webView

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Build
import android.webkit.WebView
import com.alnonor.core.services.webView.WebViewService
import io.reactivex.Completable
import timber.log.Timber

class WebViewServiceImpl : WebViewService {

    /**
     * The device's web view package, once [getWebViewInfo] has run; null where the system does not
     * tell it (before Android 8) or has none.
     */
    var webViewPackage: PackageInfo? = null
        private set

    override fun getWebViewInfo(activity: Activity): Completable = Completable.fromAction {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webViewPackage = WebView.getCurrentWebViewPackage()
        }
        Timber.tag("WebViewService").d("Web view: ${webViewPackage?.packageName} ${webViewPackage?.versionName}")
    }
}
