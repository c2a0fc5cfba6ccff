package com.alnonor.android.feature.login.multiState

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableBoolean
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.multistate.bootstrap.BootstrapServiceMultiStateKeys.StorageKeys.KEY_AVAILABLE_STATES
import com.alnonor.android.feature.multistate.bootstrap.BootstrapServiceMultiStateKeys.StorageKeys.KEY_CURRENT_STATE
import com.alnonor.core.services.i18n.BaseTranslationKeys
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.storage.StorageSecurity.PLAIN
import unnamed.BootstrapService
import unnamed.StorageService
import javax.inject.Inject

/**
 * The multi-state login screen: its title, the state picker in the title (the states the boot
 * saved in the current state's storage) and closing. The members keep the names the screen calls.
 */
class MultiStateLogInViewModel @Inject constructor(
    private val i18nService: I18nService,
    private val router: Router,
    private val bootstrapService: BootstrapService,
    storageService: StorageService
) : BaseViewModel() {

    @Suppress("UNCHECKED_CAST")
    private val statesIds = storageService.getData(KEY_AVAILABLE_STATES.key, List::class, PLAIN) as List<String>
    private val currentStateId = storageService.getData(KEY_CURRENT_STATE.key, String::class, PLAIN) as String
    private val showStatesPicker = ObservableBoolean(false)

    /** The translation of [key]. */
    fun a(key: BaseTranslationKeys) = i18nService.getTranslation(key)

    /** Picking another state than the current one runs the app on it. */
    fun a(index: Int, activity: AppCompatActivity) {
        if (index != e()) bootstrapService.selectState(activity, statesIds[index])
    }

    /** The current state's name, on the title button. */
    fun d() = i18nService.getTranslation(currentStateId)

    /** The current state's index in [g]. */
    fun e() = statesIds.indexOf(currentStateId)

    /** True while the state picker is asked for. */
    fun f() = showStatesPicker

    /** The names of the states served. */
    fun g() = statesIds.map { i18nService.getTranslation(it) }

    /** Closes the login. */
    fun h() = router.navigateBack(ReverseNavigationType.CLOSE())

    /** Asks for the state picker. */
    fun i() = showStatesPicker.set(true)
}
