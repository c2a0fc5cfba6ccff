package com.alnonor.android

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.impl.webView.JavaScriptCallbacks
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.NavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.stubs.StandInServer
import com.google.firebase.messaging.FirebaseMessagingService
import ie.nordavex.extremepush.google.XPFirebaseMessagingService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.TargetNavigationEvent
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Starts the launcher activity as the system does and runs the main looper until the screens
 * stop changing; then tells what is on screen.
 */
internal object AppStart {

    /** Navigations since [launch], in order: the route and how it was reached or left. */
    val events = mutableListOf<Pair<String, NavigationType>>()

    /** The routes of the deep links that the deep-link service handed on since [launch]. */
    val deepLinks = mutableListOf<String>()

    /** The deep-link service outlives a launch, so it is watched once. */
    private val deepLinksWatched by lazy { AlnoNor.Service.deepLinkService.register().subscribe { deepLinks.add(it.route) } }

    /**
     * The Rx computation scheduler while the app runs here: its timers (polls, renewals, delays)
     * fire when a `wait` step advances it, with the main looper's clock.
     */
    val clock = TestScheduler()

    private lateinit var controller: ActivityController<MainActivity>

    /** The stand-in server's data folder: its outbox.txt holds what it sent (codes, captcha words). */
    lateinit var data: File

    /**
     * Starts the stand-in server on loopback with its data files; [config] replaces its config
     * data file and [edit] changes the config before it is served.
     */
    fun serve(config: File? = null, edit: (JsonObject) -> Unit = {}): StandInServer {
        data = Files.createTempDirectory("stand-in-data").toFile()
        File("stubs/server/data").copyRecursively(data)
        val configFile = File(data, "config.json")
        val json = JsonParser.parseString((config ?: configFile).readText()).asJsonObject
        edit(json)
        configFile.writeText(json.toString())
        return StandInServer(data.toPath(), StandInServer.PORT).start()
    }

    /** The answered permission request: the system asks each once. */
    private var answered: Any? = null

    /**
     * Launches the app; [states], when given, is its bundled remote config (a multi-state app's;
     * see [BundledRemoteConfig]).
     */
    fun launch(states: File? = null, intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        BundledRemoteConfig.remoteConfig = states
        StandInGeocoder.states.clear()
        events.clear()
        deepLinks.clear()
        AlnoNor.Service.messageBroker.register(TargetNavigationEvent::class)
            .subscribe { event -> event.target?.let { events.add(it to event.navigationType) } }
        deepLinksWatched
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        return start(intent)
    }

    /** Launches the activity with [intent], the launcher's as the system does unless given. */
    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        // An activity of an earlier launch that finished goes, as the system ends it.
        if (::controller.isInitialized && controller.get().isFinishing) controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        settle(activity)
        return activity
    }

    /**
     * Runs the main looper until nothing on screen changed for half a second while no Rx worker
     * thread was running (a network call in flight keeps its thread runnable), 30 s at most.
     */
    fun settle(activity: MainActivity) {
        var last = ""
        var stableSince = System.currentTimeMillis()
        val end = stableSince + 30_000
        while (System.currentTimeMillis() < end) {
            clock.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
            // What a device does as it draws each frame, which Robolectric leaves out: views that
            // scroll as they are drawn (a drawer sliding open) move on.
            windows(activity).flatMap { shown(it).toList() }.forEach { it.computeScroll() }
            deliver()
            val now = describe(activity)
            if (now != last || Thread.getAllStackTraces().keys.any { it.name.startsWith("Rx") && it.state == Thread.State.RUNNABLE }) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince > 500) {
                return
            }
            Thread.sleep(20)
        }
    }

    /**
     * Does what the system does with the app's own services and activities that the app started:
     * a service runs its command; MainActivity, already running, is paused, gets the intent as a
     * new intent and resumes; another activity starts over it (MainActivity pauses) and, once it
     * finishes, MainActivity resumes.
     */
    @Suppress("UNCHECKED_CAST")
    fun deliver() {
        val system = shadowOf(RuntimeEnvironment.getApplication())
        fun ours(intent: Intent?) = intent?.component?.packageName == RuntimeEnvironment.getApplication().packageName
        var paused = false
        while (true) {
            if (ours(system.peekNextStartedService())) {
                val intent = system.nextStartedService
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
            } else if (ours(system.peekNextStartedActivity())) {
                val intent = system.nextStartedActivity
                if (!paused) controller.pause()
                paused = intent.component!!.className != MainActivity::class.java.name
                if (!paused) controller.newIntent(intent).resume()
                else Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).create().apply {
                    if (get().isFinishing) destroy() else start().resume().visible()
                }
            } else break
        }
        if (paused) controller.resume()
    }

    /** The screens shown, top last: fragments in the main container, then the overlays. */
    fun screens(activity: MainActivity): List<Fragment> =
        activity.supportFragmentManager.fragments.filter { it.isAdded && !it.isRemoving && it.view != null }
            .sortedBy { if ((it.view?.parent as? View)?.id == R.id.overlay_container) 1 else 0 }

    fun texts(activity: MainActivity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows(activity).forEach(::walk)
        return texts
    }

    /** The root views of the windows shown (the activity's, dialogs', popups'), top last. */
    @Suppress("UNCHECKED_CAST")
    fun windows(activity: MainActivity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return (listOf(activity.window.decorView) + views).distinct().filter { it.isShown }
    }

    /** The shown views under [root], depth first. */
    private fun shown(root: View): Sequence<View> = sequence {
        if (!root.isShown) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(shown(root.getChildAt(i)))
    }

    /**
     * Acts as the user, or the world outside the app, by one line of a steps file (see the
     * README), then runs the main looper until the screens settle. A step that finds nothing to
     * act on fails with the texts shown. Gives the activity on screen after it.
     */
    fun step(activity: MainActivity, line: String): MainActivity {
        val action = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        fun fail(what: String): Nothing = throw AssertionError("step '$line': $what; texts shown: ${texts(activity).joinToString(" | ")}")
        fun unquote(text: String) = text.removeSurrounding("\"")
        when (action) {
            "tap" -> {
                val text = unquote(rest)
                val views = windows(activity).reversed().flatMap { shown(it).toList() }.filter {
                    (it as? TextView)?.text?.toString()?.trim() == text || it.contentDescription?.toString() == text
                }.ifEmpty { fail("no view shows \"$text\"") }
                // A row of a list (as in a picker dialog) is clicked through its list.
                fun row(view: View) = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> }
                fun clickable(view: View) = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }
                val view = views.firstOrNull { row(it) != null || clickable(it) != null } ?: fail("\"$text\" is not clickable")
                row(view)?.let { row -> (row.parent as AdapterView<*>).run { getPositionForView(row).let { performItemClick(row, it, getItemIdAtPosition(it)) } } }
                    ?: clickable(view)!!.performClick()
            }
            "type" -> {
                val name = if (rest.startsWith("\"")) rest.substring(0, rest.indexOf('"', 1) + 1) else rest.substringBefore(' ')
                val text = rest.removePrefix(name).trim()
                val field = windows(activity).reversed().flatMap { shown(it).toList() }.filterIsInstance<EditText>().firstOrNull {
                    val id = if (it.id > 0) runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() else null
                    id == unquote(name) || it.hint?.toString() == unquote(name)
                } ?: fail("no text field named ${unquote(name)}")
                field.setText(text)
            }
            "back" -> windows(activity).last().let { window ->
                window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> {
                var left = ((rest.toDoubleOrNull() ?: fail("no number of seconds")) * 1000).toLong()
                while (left > 0) {
                    val chunk = minOf(left, 1000)
                    clock.advanceTimeBy(chunk, TimeUnit.MILLISECONDS)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(chunk))
                    left -= chunk
                }
            }
            "intent" -> {
                val words = rest.split(' ').filter { it.isNotEmpty() }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(words.firstOrNull() ?: fail("no URI")))
                words.drop(1).forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
                controller.pause().newIntent(intent).resume()
            }
            "push" -> {
                // A message as the messaging service receives it: the SDK's payload in its data.
                val intent = Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("message", rest)
                Robolectric.buildService(XPFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
            }
            "notification" -> {
                // Taps the notification shown with the title TEXT, or a notification's button TEXT.
                val text = unquote(rest)
                val shown = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
                val tap = shown.lastOrNull { it.extras.getCharSequence("android.title")?.toString() == text }?.contentIntent
                    ?: shown.flatMap { it.actions?.toList() ?: emptyList() }.lastOrNull { it.title?.toString() == text }?.actionIntent
                    ?: fail("no notification shows \"$text\"")
                tap.send()
            }
            "offline", "online" -> {
                val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
                val network = ShadowNetwork.newInstance(1)
                val info = if (action == "online") ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null
                connectivity.setActiveNetworkInfo(info)
                // What the system tells the app's network callbacks.
                connectivity.networkCallbacks.forEach { if (info != null) it.onAvailable(network) else it.onLost(network) }
            }
            "js" -> {
                // What a page in the context's web view sends through the app's interface.
                val context = rest.substringBefore(' ')
                val webView = AlnoNor.Service.webViewService.getWebView(
                    runCatching { WebViewService.WebviewContext.valueOf(context) }.getOrNull() ?: fail("no web view context $context"))
                (shadowOf(webView).getJavascriptInterface("Android") as? JavaScriptCallbacks ?: fail("no interface Android"))
                    .call(context, rest.substringAfter(' ', ""))
            }
            "code" -> {
                // What the stand-in sent last (a login code, a captcha's word), read from its outbox:
                // typed into the field named by the rest, else tapped key by key.
                val code = File(data, "outbox.txt").takeIf { it.exists() }?.readLines()?.lastOrNull()?.substringAfterLast(' ') ?: fail("nothing sent")
                if (rest.isNotEmpty()) return step(activity, "type $rest $code")
                code.forEach { key ->
                    windows(activity).reversed().flatMap { shown(it).toList() }
                        .firstOrNull { it.isClickable && (it as? TextView)?.text?.toString() == key.toString() }?.performClick() ?: fail("no key $key")
                }
            }
            "background" -> controller.pause().stop()
            "foreground" -> controller.start().resume()
            "restart" -> {
                controller.pause().stop().destroy()
                return start()
            }
            "location" -> {
                // The device's location, and the state the geocoder names there (if any).
                val words = rest.split(' ', limit = 3)
                val (latitude, longitude) = words.take(2).map { it.toDoubleOrNull() ?: fail("no latitude and longitude") }
                words.getOrNull(2)?.let { StandInGeocoder.states[latitude to longitude] = unquote(it) }
                shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    this.latitude = latitude
                    this.longitude = longitude
                    time = System.currentTimeMillis()
                })
            }
            "permission" -> {
                // The user's answer to the location permission: in the system's dialog, if it
                // shows, else in the app's settings.
                val granted = rest == "grant"
                if (!granted && rest != "deny") fail("grant or deny")
                val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                shadowOf(activity.application).run { if (granted) grantPermissions(*location) else denyPermissions(*location) }
                shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let { request ->
                    answered = request
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
                }
            }
            "finger" -> if (rest == "ok") ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() else ShadowBiometricPrompt.failCurrentSessionOnce()
            else -> fail("no such action")
        }
        settle(activity)
        return activity
    }

    /** The route of the fullscreen screen, then those of the overlays over it, as navigated. */
    fun routesOnScreen(): List<String> {
        var screen: String? = null
        val overlays = mutableListOf<String>()
        events.forEach { (route, type) ->
            when (type) {
                // Each boot clears the router before it shows the splash.
                is ForwardNavigationType.OVERLAY -> if (route == Routes.SPLASH.path) {
                    screen = null
                    overlays.clear()
                    overlays.add(route)
                } else overlays.add(route)
                is ForwardNavigationType -> screen = route
                is ReverseNavigationType.OVERLAY -> overlays.remove(route)
                is ReverseNavigationType -> screen = route
            }
        }
        return listOfNotNull(screen) + overlays
    }

    fun describe(activity: MainActivity) =
        "route on screen: ${routesOnScreen().reversed().joinToString(" over ")}\n" +
            "screens: ${screens(activity).joinToString { it.javaClass.simpleName }}\n" +
            "texts: ${texts(activity).joinToString(" | ")}" + notificationsShown(activity) +
            windows(activity).flatMap { shown(it).toList() }.filterIsInstance<WebView>().joinToString("") { "\npage: ${it.url}" } +
            (if (deepLinks.isEmpty()) "" else "\ndeep links: ${deepLinks.joinToString()}")

    /** The notifications shown, by title and text, with their buttons. */
    private fun notificationsShown(activity: MainActivity) =
        shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.joinToString("") { shown ->
            "\nnotification: ${shown.extras.getCharSequence("android.title")} | ${shown.extras.getCharSequence("android.text")}" +
                (shown.actions?.joinToString("") { " [${it.title}]" } ?: "")
        }

    /** The view tree, one view a line, indented by depth: class, id name and text. */
    fun viewTree(view: View, depth: Int = 0): String {
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val line = "  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text +
            (if (view.isShown) "" else " (hidden)") + "\n"
        return line + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { viewTree(group.getChildAt(it), depth + 1) } } ?: "")
    }

    fun picture(activity: MainActivity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
