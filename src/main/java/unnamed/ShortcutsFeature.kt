/*
 * Registers a deep link provider and, when the configuration enables shortcuts on Android 7.1 or
 * later, publishes up to four app shortcuts to the launcher. Startup goes init, then
 * preloadShortcutIcons, then Glide callbacks, then createShortcuts, then loadShortcuts. The Glide
 * callbacks start one icon load per item and count finished loads. The last callback to finish
 * builds and sets the shortcuts. The iconBitmaps map is shared between the Glide callbacks that
 * fill it and loadShortcuts, which reads it by icon URL. The Completable returned by init
 * completes without waiting for any of this work.
 */
package unnamed

import android.annotation.TargetApi
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.shortcuts.ShortcutsKeys
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import javax.inject.Inject

class ShortcutsFeature : Feature() {

    @Inject
    lateinit var configurationService: ConfigurationService

    @Inject
    lateinit var deepLinkService: DeepLinkService

    @Inject
    lateinit var i18nService: I18nService

    /**
     * Filled by Glide success callbacks and read when shortcut infos are built; a URL whose load
     * failed has no entry, so its lookup returns null.
     */
    val iconBitmaps: MutableMap<String, Bitmap> = mutableMapOf()

    init {
        // Runs from the constructor, so the injected services are set before init can use them.
        component.inject(this)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        // Completes right after registering the provider and scheduling the icon work, so callers
        // never wait for icons or shortcuts.
        return Completable.create { emitter ->
            deepLinkService.addProvider(ShortcutsInitEvent())

            // A missing config, an API level below 25 (where ShortcutManager exists) or a disabled
            // flag skips shortcuts entirely.
            val config = configurationService.getOrNull(ShortcutsKeys.ConfigurationKey.SHORTCUTS_CONFIG.key, ShortcutsConfig::class) as ShortcutsConfig?
            if (config != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && config.isEnabled) {
                // The action only starts Glide requests, so the success log fires before any icon
                // has arrived.
                val disposable = Completable.fromAction { preloadShortcutIcons(activity, config.items) }
                        .doOnComplete {
                            Timber.tag(TAG).d("Shortcuts successfully initiated")
                        }
                        .doOnError { error ->
                            Timber.tag(TAG).d("Shortcuts initiation failed: ${error.message}")
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe()

                disposables.add(disposable)
            }

            emitter.onComplete()

        }
    }

    private fun preloadShortcutIcons(activity: AppCompatActivity, shortcutItems: List<ShortcutItem>) {

        if (shortcutItems.isNotEmpty()) {
            // Counts finished icon loads, successful or not; shortcuts are created once all have finished
            var counter = 0
            // Only the first CHUNK_SIZE items get requests. For example, with 6 items, 4 loads
            // start, and shortcuts are built once the counter reaches minOf(6, 4) = 4.
            shortcutItems.take(CHUNK_SIZE).forEach { item ->
                Glide.with(activity).asBitmap().load(item.iconUrl).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        iconBitmaps[item.iconUrl] = resource
                        synchronized(this) {
                            // Successes and failures both count, so a failed icon still lets the
                            // last callback trigger creation, leaving that item without an icon
                            // bitmap.
                            counter++
                            if (counter == minOf(shortcutItems.size, CHUNK_SIZE)) {
                                createShortcuts(activity, shortcutItems)
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        //not implemented
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        synchronized(this) {
                            counter++
                            if (counter == minOf(shortcutItems.size, CHUNK_SIZE)) {
                                createShortcuts(activity, shortcutItems)
                            }
                        }
                        super.onLoadFailed(errorDrawable)
                    }
                })
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcuts(activity: AppCompatActivity, shortcutItems: List<ShortcutItem>) {
        val shortcutManager: ShortcutManager? = ContextCompat.getSystemService(activity.baseContext, ShortcutManager::class.java)

        // Uses whichever bitmaps are in the map at the moment the last load finished.
        val shortCutList = loadShortcuts(activity, shortcutItems, iconBitmaps)
        if (shortcutManager != null && shortCutList.isNotEmpty()) {
            // updateShortcuts only changes shortcuts whose IDs already exist, so the full list is
            // set when any of its IDs does not exist yet.
            val existingIds = shortcutManager.dynamicShortcuts.map { it.id }
            if (!existingIds.containsAll(shortCutList.map { it.id })) {
                shortcutManager.dynamicShortcuts = shortCutList
            } else {
                shortcutManager.updateShortcuts(shortCutList)
            }
        }
    }

    private fun loadShortcuts(activity: AppCompatActivity, shortcutItems: List<ShortcutItem>, iconBitmaps: MutableMap<String, Bitmap>): List<ShortcutInfo> {
        val builder = ShortcutInfoBuilder(activity)
        // IDs are the positions "0" to "3". As a result, the same config order gives the same IDs
        // on every start, which lets the update path in createShortcuts apply.
        shortcutItems.take(CHUNK_SIZE).forEachIndexed { index, item ->
            builder.addShortcut(index.toString(), item.link, i18nService.getTranslation(item.titleKey), iconBitmaps.get(item.iconUrl))
        }
        return builder.build()
    }

    companion object {

        const val TAG = "ShortcutsFeature"
        /**
         * Caps both the icon loads and the number of published shortcuts.
         */
        const val CHUNK_SIZE = 4

        /**
         * Created once when the companion is first used; every instance injects from this same
         * component.
         */
        val component: ShortcutsFeatureComponent = ShortcutsComponentBuilder.factory().create(ComponentHolder.component)
    }
}
