/*
 * Prepares the data for the state picker screen. It reads the available state IDs and the current
 * state ID from plain storage, and passes each ID through the translation service. The result is
 * published as one StatesUI, together with the index of the current state. A tapped row reaches
 * the bootstrap service only when it differs from that stored index, and back presses go to the
 * router.
 */
package com.alnonor.android.feature.multistate

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.multistate.MultiStateFeatureKeys.StorageKeys.KEY_AVAILABLE_STATES_IDS
import com.alnonor.android.feature.multistate.MultiStateFeatureKeys.StorageKeys.KEY_CURRENT_STATE_ID
import com.alnonor.android.feature.multistate.MultiStateFeatureKeys.TranslationKeys
import unnamed.BootstrapService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.storage.StorageSecurity.PLAIN
import unnamed.StorageService
import javax.inject.Inject

class MultiStateSelectorViewModel @Inject constructor(
    private val i18nService: I18nService,
    private val router: Router,
    private val bootstrapService: BootstrapService,
    private val storageService: StorageService
) : BaseViewModel() {

    /**
     * This is read on first access, which is the init block below, and the value is cached for the
     * life of the ViewModel.
     */
    private val availableStatesIds: List<String> by lazy {
        storageService.getData(
            KEY_AVAILABLE_STATES_IDS.key,
            List::class,
            PLAIN
        ) as List<String>
    }

    /**
     * This is also read only once. A null value, or an ID that is not in the list, makes indexOf
     * return -1, so selectedStateIndex becomes -1.
     */
    private val selectedStateId: String? by lazy {
        storageService.getData(
            KEY_CURRENT_STATE_ID.key,
            String::class,
            PLAIN
        ) as String?
    }

    val translatedStates: ObservableField<StatesUI> = ObservableField()

    init {
        val selectedIndex = availableStatesIds.indexOf(selectedStateId)
        val translatedStates = availableStatesIds.map(i18nService::getTranslation)

        this.translatedStates.set(
            StatesUI(
                states = translatedStates,
                selectedStateIndex = selectedIndex
            )
        )
    }

    fun onBackPressed() = router.navigateBack(
        ReverseNavigationType.CHRONOLOGICAL()
    )

    fun getTranslation(key: TranslationKeys) =
        i18nService.getTranslation(key)

    fun onStateSelected(activity: AppCompatActivity, selectedStateIndex: Int) {
        // The check compares against the index read at creation. For example, if the stored state
        // is at 1, tapping row 1 does nothing, while tapping row 2 selects the ID at position 2.
        if (availableStatesIds.indexOf(selectedStateId) != selectedStateIndex) {
            bootstrapService.selectState(activity, availableStatesIds[selectedStateIndex])
        }
    }

    data class StatesUI(
        val states: List<String>,
        val selectedStateIndex: Int
    )
}
