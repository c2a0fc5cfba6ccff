/*
 * Loads the user's last-login entries once, when the object is created, and exposes them to data
 * binding together with loader and error flags. Kotlin runs property initialisers and init blocks
 * in declaration order. The observable fields are declared above init, so they already exist when
 * the request starts. The subscription is stored in the inherited disposables. Translation and
 * back navigation are passed on to the injected services.
 */
package unnamed

import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformation
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformationRepository
import com.alnonor.core.services.router.Router
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.alnonor.android.feature.lastlogininformation.LastLoginInformationKeys
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import javax.inject.Inject

class LastLoginInformationViewModel @Inject constructor(
    private val i18nService: I18nService,
    private val router: Router,
    private val lastLoginInformationRepository: LastLoginInformationRepository
) : BaseViewModel() {

    val showLoader: ObservableBoolean = ObservableBoolean(false)
    val showErrorMessage: ObservableBoolean = ObservableBoolean(false)
    val lastLoginInformationList: ObservableField<List<LastLoginInformation>> = ObservableField<List<LastLoginInformation>>()

    init {
        loadLastLoginInformation()
    }

    private fun loadLastLoginInformation() {
        showLoader.set(true)
        // doOnEvent fires on both success and error, so the loader is hidden whichever way the
        // request ends, before either subscriber handler runs.
        val disposable = lastLoginInformationRepository.getLastLoginInformationList(false)
            .doOnEvent(BiConsumer { _, _ ->  showLoader.set(false)})
            .subscribe(Consumer { response ->
                if (!response.isEmpty()) {
                    // A non-empty result clears any earlier error flag and publishes the entries.
                    showErrorMessage.set(false)
                    lastLoginInformationList.set(response)
                    Timber.tag(TAG).d("Last login information is empty")
                } else {
                    // An empty list is handled like a failure, so the error message is shown
                    // instead of an empty list.
                    showErrorMessage.set(true)
                    Timber.tag(TAG).d("Last login information is empty")
                }
            }, Consumer {
                // Any request error also shows the message, and the throwable is logged under TAG.
                showErrorMessage.set(true)
                Timber.tag(TAG).e(it)
            })
        // The subscription joins the inherited disposables collection, so it is disposed together
        // with the view model's other subscriptions.
        disposable.addTo(disposables)
    }

    fun getTranslation(key: LastLoginInformationKeys.TranslationKeys): String {
        return i18nService.getTranslation(key)
    }

    fun onBackPressed() {
        // Goes back through the router using chronological reverse navigation.
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }

    companion object {
        /**
         * Tag attached to every Timber log written by this view model.
         */
        const val TAG = "LastLoginInfViewModel"
    }

}
