package com.alnonor.android.feature.eventdetails

import androidx.databinding.ObservableBoolean
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.base.EventInfo
import com.alnonor.android.feature.webview.WebViewFeatureKeys
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.view.SbtWebView
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import unnamed.Background
import unnamed.EntityMapper
import unnamed.NativeLoadingConfig
import unnamed.addOnPropertyChanged

/**
 * The event details screen: the event's page in the shared web view, loading behind the native
 * loading screen while [isLoading].
 */
class EventDetailsViewModel @Inject constructor(
    private val i18nService: I18nService,
    configurationService: ConfigurationService,
    private val webViewService: WebViewService
) : BaseViewModel() {

    private val details: NativeLoadingConfig =
        configurationService.get(WebViewFeatureKeys.ConfigurationKeys.NATIVE_LOADING_CONFIG_KEY.key, NativeLoadingConfig::class)

    val isLoading = ObservableBoolean()

    init {
        // The page loads as long as the web view says so.
        addOnPropertyChanged(webViewService.getWebView().loadingStatus) {
            isLoading.set(it.get()?.isLoading() == true)
        }.addTo(disposables)
    }

    fun getWebView(): SbtWebView = webViewService.getWebView()

    /**
     * Opens the page of the event, a page of its own under the event details route.
     */
    fun setEventInfo(eventInfo: EventInfo) {
        getWebView().loadUrl("${Routes.EVENT_DETAILS.path}/${eventInfo.eventId}", LoadWebViewType.ROOT, true)
    }

    fun setLoading(loading: Boolean) = isLoading.set(loading)

    fun getDetails(): NativeLoadingConfig = details

    fun getBackground(): Background = EntityMapper().map(details.loadingScreenBackground)

    fun translate(key: String): String = i18nService.getTranslation(key)
}
