/*
 * Callback that receives an SbtWebView for its implementer to use.
 */
package unnamed

import com.alnonor.core.services.webView.view.SbtWebView

internal interface WebViewConsumer {

  fun accept(webView: SbtWebView)
}
