package com.alnonor.core.services.webView

import android.app.Activity
import io.reactivex.Completable

/**
 * The app's shared web views.
 */
interface WebViewService {

    /**
     * Reads which web view the device has; the boot waits for it.
     */
    fun getWebViewInfo(activity: Activity): Completable
}
