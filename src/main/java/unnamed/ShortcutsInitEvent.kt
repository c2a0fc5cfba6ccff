package unnamed

import android.content.Intent
import io.reactivex.Maybe

/**
 * The deep link of a launcher shortcut's intent: its link, with the shortcut's title.
 */
class ShortcutsInitEvent : DeeplinkProvider {
    override fun getDeepLink(intent: Intent): Maybe<DeepLinkResult> {
        val title = intent.getStringExtra(ShortcutInfoBuilder.EXTRA_SHORTCUT_TITLE) ?: return Maybe.empty()
        return Maybe.just(DeepLinkResult(intent.dataString ?: "", title))
    }
}
