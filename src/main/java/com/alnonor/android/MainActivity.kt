package com.alnonor.android

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.webView.view.SbtWebView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import unnamed.BootstrapService
import unnamed.NavigationContainers
import unnamed.WebViewConsumer
import unnamed.getBootstrapService

/**
 * The one activity: it holds the main and overlay containers the router puts screens in, and
 * boots the app into them.
 */
internal class MainActivity : AppCompatActivity(), WebViewConsumer {

    private val router = AlnoNor.Service.router
    private val deepLinkService = AlnoNor.Service.deepLinkService
    private val bootstrapService: BootstrapService by lazy { getBootstrapService(this) }
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        router.init(this, NavigationContainers(R.id.main_container, R.id.overlay_container))
        // A deep link the app was opened with is followed once the boot is done.
        bootstrapService.boot(this)
            .subscribe({ deepLinkService.handleIntent(intent) }, { Timber.e(it) })
            .addTo(disposables)
    }

    override fun onBackPressed() {
        // With nothing left to go back to, the activity closes.
        if (!router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())) {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        deepLinkService.handleIntent(intent)
    }

    /**
     * A screen that lets go of a shared web view hands it back here; it leaves its parent so the
     * next screen can show it.
     */
    override fun accept(webView: SbtWebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
