/*
 * View model for the web view screen. It loads the native loading screen settings from
 * configuration, keeps a scrolling flag, and supplies the shared SbtWebView obtained from
 * WebViewService. Scrolling changes and DefaultHolder messages come through MessageBroker
 * subscriptions made in init and held in disposables. Back presses, ribbon clicks and
 * DefaultHolder messages navigate through Router, while Glide preloads the loading screen images
 * when the display option is CUSTOM.
 */
package unnamed

import com.alnonor.core.services.router.Router
import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.annotation.DrawableRes
import androidx.databinding.ObservableBoolean
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.webview.WebViewFeatureKeys
import com.alnonor.android.uikit.composite.loadingScreen.LoadingScreenType
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.location.LocationService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.webView.view.SbtWebView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import timber.log.Timber

class WebViewViewModel @Inject constructor(
  private val router: Router,
  private val i18nService: I18nService,
  userService: UserService,
  private val messageBroker: MessageBroker,
  private val webViewService: WebViewService,
  private val locationService: LocationService,
  configurationService: ConfigurationService
) : BaseViewModel() {

  /**
   * The cast throws if configuration returns null or another type, so construction fails when the
   * key is missing or malformed.
   */
  val nativeLoadingConfig: NativeLoadingConfig = configurationService.get(
    WebViewFeatureKeys.ConfigurationKeys.NATIVE_LOADING_CONFIG_KEY.key,
    object : TypeToken<NativeLoadingConfig>() {}.type
  ) as NativeLoadingConfig

  /**
   * Starts true and is changed only by OnScrollingEvent messages, including those posted by
   * enableScrolling.
   */
  val scrollingEnabled = ObservableBoolean(true)

  init {
    messageBroker.register(OnScrollingEvent::class)
      .subscribe(
        {
          scrollingEnabled.set(it.allowScrolling)
        },
        {
          Timber.d(it)
        }
      ).addTo(disposables)

    messageBroker.register(DefaultHolder::class)
      .subscribe(
        {
          // The web view's current route is cleared before navigating back to the root.
          webViewService.getWebView().currentRoute = ""
          router.navigateBack(ReverseNavigationType.ROOT())
        },
        {
          Timber.e(it)
        }
      ).addTo(disposables)
  }

  /**
   * These are declared after init, so they are built after the subscriptions are registered.
   */
  val regulatoryStripManager = RegulatoryStripManager(configurationService, userService, router, messageBroker)
  val regulationRibbonManager = RegulationRibbonManager(userService, i18nService, configurationService, messageBroker)

  fun getLoadingScreenBackground(): Background = EntityMapper().map(nativeLoadingConfig.loadingScreenBackground)

  /**
   * A null loading status counts as not loading.
   */
  fun isWebViewLoading(): Boolean = (webViewService.getWebView().loadingStatus.get() as SbtWebView.LoadingStatus?)?.isLoading() ?: false

  fun onBackPressed() {
    router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
  }

  fun onRegulationRibbonClicked() {
    // A null or empty path does nothing.
    regulationRibbonManager.regulationPath.takeIf { !it.isNullOrEmpty() }?.let {
      router.navigateTo(it, ForwardNavigationType.FORWARD())
    }
  }

  fun enableScrolling(allowScrolling: Boolean) {
    // Posted rather than set directly, so the flag changes through the subscription in init like
    // any other OnScrollingEvent.
    messageBroker.post(OnScrollingEvent(allowScrolling))
  }

  fun handleNewUrl(webView: SbtWebView, url: String, shouldSaveRoute: Boolean, loadType: LoadWebViewType) {
    webView.loadUrl(url, loadType, shouldSaveRoute)
  }

  fun getTranslation(translationConfigKey: String): String = i18nService.getTranslation(translationConfigKey)

  fun getTranslation(key: WebViewFeatureKeys.TranslationKeys): String = i18nService.getTranslation(key)

  fun getSportWebView(
    webViewFragmentCallback: (filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?) -> Unit
  ): SbtWebView {
    val webView = webViewService.getWebView()

    // Each call replaces the chrome client on the shared web view, so the most recent caller's
    // callback is the one in use.
    webView.webChromeClient = WebViewChromeClient(
      webViewFragmentCallback,
      locationService,
      router
    )

    return webView
  }

  fun preloadUrl(context: Context) {
    // Only CUSTOM reaches the else branch, and every other option, NO_DISPLAY included, skips
    // preloading.
    if (nativeLoadingConfig.displayOption == LoadingScreenType.NO_DISPLAY || nativeLoadingConfig.displayOption != LoadingScreenType.CUSTOM) {
    } else {
      preloadImage(nativeLoadingConfig.loadingScreenBackground.imageUrl, context)
      preloadImage(nativeLoadingConfig.topImageUrl, context)
    }
  }

  private fun preloadImage(url: String?, context: Context, @DrawableRes placeholder: Int? = null) {
    // Null or empty URLs are skipped, and a null placeholder is passed to Glide as -1.
    if (!url.isNullOrEmpty()) {
      Glide.with(context)
        .load(url)
        .apply(RequestOptions().placeholder(placeholder ?: -1))
        .preload()
    }
  }
}
