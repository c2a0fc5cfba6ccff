package unnamed

import android.content.Intent
import io.reactivex.Maybe

/** A source of deep links besides the intent's data (e.g. a push SDK's payload in the intent). */
interface DeeplinkProvider {
    fun getDeepLink(intent: Intent): Maybe<DeepLinkResult>
}
