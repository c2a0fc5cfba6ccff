/*
 * Shows a link in a bottom sheet and can hand it to another app. newInstance stores the URL in the
 * fragment's arguments, onCreate injects i18nService through the web view feature's component, and
 * onCreateView then reads both to fill the title, the URL and the button texts. Injection has to
 * come before onCreateView, because i18nService is lateinit and reading it earlier throws. Both
 * buttons dismiss the sheet.
 */
package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnonor.android.R
import com.alnonor.android.feature.webview.WebViewFeature
import com.alnonor.android.feature.webview.WebViewFeatureKeys
import com.alnonor.core.services.i18n.I18nService
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

/**
 * A link that leaves the app's host: the sheet tells so and opens it in the device's browser when
 * asked.
 */
class WebViewInfoBottomSheet : OverlayFragment() {

    companion object {
        private const val URL_KEY = "url"

        /**
         * Keeping the URL in the arguments rather than in a field lets it survive the system
         * recreating the fragment.
         */
        fun newInstance(url: String) = WebViewInfoBottomSheet().apply {
            arguments = Bundle().apply { putString(URL_KEY, url) }
        }
    }

    @Inject
    lateinit var i18nService: I18nService

    /**
     * Read again on each access; a bundle without the key gives an empty string, while a fragment
     * with no arguments at all makes requireArguments throw.
     */
    private val url get() = requireArguments().getString(URL_KEY).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebViewFeature.component.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_web_view_info, container, false).apply {
            findViewById<TextView>(R.id.lbl_web_view_info_title).text = i18nService.getTranslation(WebViewFeatureKeys.TranslationKeys.EXTERNAL_LINK_TITLE)
            findViewById<TextView>(R.id.lbl_web_view_info_url).text = url
            findViewById<TextView>(R.id.btn_web_view_info_open).apply {
                text = i18nService.getTranslation(WebViewFeatureKeys.TranslationKeys.EXTERNAL_LINK_OPEN)
                setOnClickListener {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link; close the sheet.
                    }
                    // Reached after either outcome, so a tap on the open button always closes the
                    // sheet.
                    dismiss()
                }
            }
            findViewById<TextView>(R.id.btn_web_view_info_cancel).apply {
                text = i18nService.getTranslation(WebViewFeatureKeys.TranslationKeys.EXTERNAL_LINK_CANCEL)
                setOnClickListener { dismiss() }
            }
        }
}
