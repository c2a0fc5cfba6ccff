package unnamed

import android.content.Intent
import io.reactivex.Maybe

/**
 * The deep link of a push message: PushMessageLauncher opens the app with the message's link in
 * the "pushMessage" extra.
 */
class XtremePushDeeplinkProvider : DeeplinkProvider {
    override fun getDeepLink(intent: Intent): Maybe<DeepLinkResult> {
        val link = intent.getStringExtra("pushMessage") ?: return Maybe.empty()
        return Maybe.just(DeepLinkResult(link, ""))
    }
}
