package com.alnonor.android.feature.undermaintenance

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.core.services.i18n.I18nService
import timber.log.Timber
import unnamed.BootstrapService
import javax.inject.Inject

class UnderMaintenanceViewModel @Inject constructor(
    private val i18nService: I18nService,
    private val bootstrapService: BootstrapService
) : BaseViewModel() {

    val title: String get() = i18nService.getTranslation(UnderMaintenanceFeatureKeys.TranslationKeys.UNDER_MAINTENANCE_TITLE)
    val subtitle: String get() = i18nService.getTranslation(UnderMaintenanceFeatureKeys.TranslationKeys.UNDER_MAINTENANCE_SUBTITLE)
    val primaryButtonText: String get() = i18nService.getTranslation(UnderMaintenanceFeatureKeys.TranslationKeys.UNDER_MAINTENANCE_BUTTON)

    /**
     * Boots the app again; while the maintenance lasts the boot ends on this screen again. The boot
     * outlives this screen, which it closes.
     */
    fun handlePrimaryClick(activity: AppCompatActivity) {
        bootstrapService.boot(activity)
            .subscribe({}, { Timber.e(it) })
    }
}
