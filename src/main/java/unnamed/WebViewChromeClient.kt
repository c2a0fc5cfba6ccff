package unnamed

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.alnonor.core.services.location.LocationService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ReverseNavigationType

/**
 * The sport web view's chrome client: file choosers go to the screen showing the web view, and a
 * page that closes its window closes the screen.
 */
class WebViewChromeClient(
    private val onShowFileChooser: (filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?) -> Unit,
    locationService: LocationService,
    private val router: Router
) : LocationWebChromeClient(locationService) {

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        onShowFileChooser(filePathCallback, fileChooserParams)
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }
}
