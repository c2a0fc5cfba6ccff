package unnamed

import com.alnonor.core.services.router.Router
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.alnonor.android.feature.lastlogininformation.LastLoginInformationKeys
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.navigation.ReverseNavigationType

internal class LastLoginInformationViewModel @uj5 constructor(
    private val i18nService: I18nService,
    private val router: Router,
    private val lastLoginInformationRepository: LastLoginInformationRepository
) : BaseViewModel() {

    val showLoader: ObservableBoolean = ObservableBoolean(false)
    val showErrorMessage: ObservableBoolean = ObservableBoolean(false)
    val lastLoginInformationList: ObservableField<List<LastLoginInformation>> = ObservableField<List<LastLoginInformation>>()

    /**
     * Loading starts on creation, so the loader is visible from the first bind.
     */
    init {
        loadLastLoginInformation()
    }

    private fun loadLastLoginInformation() {
        showLoader.set(true)
        val disposable = lastLoginInformationRepository.getLastLoginInformation(false)
            .a( x45{_,_ ->  showLoader.set(false)})
            .a(c55 { response ->
                if (!response.isEmpty()) {
                    // A non-empty result clears any earlier error before the list is shown.
                    showErrorMessage.set(false)
                    lastLoginInformationList.set(response)
                    te7.a(TAG).d("Last login information is empty")
                } else {
                    // An empty result shows the same error state as a failed request.
                    showErrorMessage.set(true)
                    te7.a(TAG).d("Last login information is empty")
                }
            }, c55 {
                // Failures keep the previous list and only raise the error flag.
                showErrorMessage.set(true)
                te7.a(TAG).b(it)
            })
        // The subscription is added to the inherited disposables container.
        disposable.a(disposables)
    }

    fun getTranslation(key: LastLoginInformationKeys.TranslationKeys): String {
        return i18nService.getTranslation(key)
    }

    fun onBackPressed() {
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }

    companion object {
        const val TAG = "LastLoginInfViewModel"
    }

}
