package com.alnonor.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.alnonor.android.feature.webview.internalwebview.WebViewFragment
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.webView.view.SbtWebView
import com.alnonor.stubs.StandInServer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.WebViewInfoBottomSheet

/**
 * Web content as the app shows it: the router's fallback for the routes no feature holds, and the
 * files a page asks for.
 */
@RunWith(RobolectricTestRunner::class)
class WebContentTest {

    private lateinit var server: StandInServer
    private lateinit var activity: MainActivity
    /**
     * A getter, so every read asks the web view service for its current default web view instead
     * of keeping one instance.
     */
    private val webView get() = AlnoNor.Service.webViewService.getWebView()

    @Before
    fun start() {
        // The edit runs on the served config before the activity is launched.
        server = AppStart.serve { it.getAsJsonObject("landing").addProperty("display", "NEVER") }
        activity = AppStart.launch()
    }

    @After
    fun stopServer() {
        server.stop()
        // RxJava hooks are global in the shared test process, so they are cleared here rather than
        // left for the next test.
        RxJavaPlugins.reset()
    }

    private fun open(route: String) {
        AlnoNor.Service.router.navigateTo(route, ForwardNavigationType.OUTWARD())
        AppStart.settle(activity)
    }

    /**
     * The last screen listed is taken as the one on top; last() throws if no screen is shown.
     */
    private fun topScreen() = AppStart.screens(activity).last().javaClass

    @Test
    fun aRouteNoFeatureHoldsLoadsItsPageBehindTheLoadingScreen() {
        open("/promotions")

        assertEquals(WebViewFragment::class.java, topScreen())
        assertEquals("http://127.0.0.1:18080/promotions", shadowOf(webView).lastLoadedUrl)
        // The stand-in server served the page, so it has finished loading and the loading screen is gone.
        assertEquals(SbtWebView.LoadingStatus.LOADED, webView.loadingStatus.get())
        // An empty text list means no loading-screen text is left over the loaded page.
        assertEquals(emptyList<String>(), AppStart.texts(activity))
    }

    @Test
    fun theFallbackKeepsPathsAndLinksOnTheHostInTheAppAndOffersOthersOutside() {
        open("http://127.0.0.1:18080/news")
        assertEquals(WebViewFragment::class.java, topScreen())
        assertEquals("http://127.0.0.1:18080/news", shadowOf(webView).lastLoadedUrl)

        // A link on another host is not loaded but offered in a bottom sheet, and tapping Open
        // hands its URI to an outside activity.
        open("https://elsewhere.example/news")
        assertEquals(WebViewInfoBottomSheet::class.java, topScreen())
        assertEquals(listOf("This link opens outside the app", "https://elsewhere.example/news", "Open", "Cancel"),
            AppStart.texts(activity).takeLast(4))
        AppStart.step(activity, "tap Open")
        assertEquals(Uri.parse("https://elsewhere.example/news"), shadowOf(activity).nextStartedActivity.data)
    }

    /**
     * Returns a reader instead of the result, because the callback fires only after the test
     * answers the started activity; reading it right away would give null.
     */
    private fun chooseFile(capture: Boolean): () -> Array<Uri>? {
        open("/promotions")
        var chosen: Array<Uri>? = null
        // Stands in for what a page supplies: one image type, and a capture flag that picks the
        // camera path over the document picker.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = capture
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { chosen = it }, params)
        AppStart.settle(activity)
        return { chosen }
    }

    @Test
    fun aDocumentChosenForAPageIsHandedToIt() {
        val chosen = chooseFile(capture = false)
        val request = shadowOf(activity).nextStartedActivityForResult

        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        assertArrayEquals(arrayOf("image/*"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        val document = Uri.parse("content://documents/photo.jpg")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(document))
        // The result intent's data URI is the one handed back to the page.
        assertArrayEquals(arrayOf(document), chosen())
    }

    @Test
    fun aPhotoTakenForAPageIsHandedToItFromTheAppsFileProvider() {
        // The camera permission is granted before the chooser opens in capture mode.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val chosen = chooseFile(capture = true)
        val request = shadowOf(activity).nextStartedActivityForResult

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        val photo = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content://com.alnonor.android.fileProvider/camera/camera_temporary_file.jpg", photo.toString())
        // The result carries no data, because the camera writes to the EXTRA_OUTPUT URI, so the
        // page gets that file provider URI instead.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(photo), chosen())
    }
}
