package unnamed

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Reads deep links from the intents the app is opened with and hands their routes on to the
 * subscribers of [register].
 */
interface DeepLinkService {

    /** Whether a provider has a deep link in [intent]. */
    fun checkIntent(intent: Intent): Single<Boolean>

    fun handleIntent(intent: Intent)

    fun register(): Observable<DeepLinkResult>

    fun addProvider(provider: DeeplinkProvider)
}
