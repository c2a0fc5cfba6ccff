/*
 * Resolves deep links from an Intent by asking the registered providers and falling back to the
 * Intent's own data URI. handleIntent zips both sources, keeps the first non-empty route, replaces
 * it with its url query parameter when present, and pushes the result into a PublishSubject that
 * register exposes on the main thread. Because a PublishSubject does not replay, only observers
 * subscribed before handleIntent runs receive that link.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.alnonor.core.services.impl.deepLink.entity.DeepLinkSource
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class DeepLinkServiceImpl : DeepLinkService {

    companion object {
        private const val URL_PARAM = "url"
    }

    private val providers = mutableListOf<DeeplinkProvider>()
    private val deepLinks = PublishSubject.create<DeepLinkResult>()

    private val disposables = CompositeDisposable()

    /**
     * True when some provider yields a non-empty route; getDeepLinkFromProvider always emits, so
     * toSingle never meets an empty Maybe.
     */
    override fun checkIntent(intent: Intent): Single<Boolean> {
        return getDeepLinkFromProvider(intent)
                .map { it.route.isNotEmpty() }
                .toSingle()
    }

    private fun tryParseDeepLink(intent: Intent, source: DeepLinkSource): Maybe<DeepLinkResult> = when (source) {
        DeepLinkSource.INTENT -> Maybe.just(DeepLinkResult(intent.data?.toString() ?: "", ""))
        DeepLinkSource.EXTERNAL_PROVIDER -> getDeepLinkFromProvider(intent)
    }

    /**
     * Errors are swallowed, and empty routes are dropped, so observers only see real links.
     */
    override fun handleIntent(intent: Intent) {
        processDeepLink(intent)
                .filter { it.route.isNotEmpty() }
                .subscribe({ deepLinks.onNext(it) }, { })
                .addTo(disposables)
    }

    override fun register(): Observable<DeepLinkResult> {
        return deepLinks.observeOn(AndroidSchedulers.mainThread())
    }

    override fun addProvider(provider: DeeplinkProvider) {
        providers.add(provider)
    }

    private fun processDeepLink(intent: Intent): Maybe<DeepLinkResult> {
        return Maybe.zip(
                tryParseDeepLink(intent, DeepLinkSource.EXTERNAL_PROVIDER),
                tryParseDeepLink(intent, DeepLinkSource.INTENT)
        ) { providerLink, systemLink ->
            (listOf(providerLink, systemLink).find {
                it.route.isNotEmpty()
            }?.also {
                // the "url" query parameter, when present, becomes the route
                val uri = Uri.parse(it.route)
                it.route = uri?.getQueryParameter(URL_PARAM) ?: it.route
            } ?: DeepLinkResult("", ""))
        }
    }

    /**
     * Takes the first non-empty route that the providers emit, and falls back to an empty
     * DeepLinkResult when none match.
     */
    private fun getDeepLinkFromProvider(intent: Intent): Maybe<DeepLinkResult> {
        return Observable.fromIterable(providers)
                .flatMap { it.getDeepLink(intent).toObservable() }
                .filter { it.route.isNotEmpty() }
                .elementAt(0L, DeepLinkResult("", ""))
                .toMaybe()
    }
}
