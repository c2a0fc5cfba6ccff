/*
 * Supplies translated strings and builds the intent for the system settings screen the user needs
 * for location access: either the device location settings, or this app's details page, where its
 * permissions can be changed. Translation is passed straight to the injected I18nService.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.alnonor.android.feature.velvetec.VelveTecFeatureKeys
import com.alnonor.core.services.i18n.I18nService
import javax.inject.Inject

class LocationSettingsNavigator @Inject constructor(
    private val i18nService: I18nService,
    private val locationService: LocationService2
) : DisposableBaseFragment() {
    fun translate(key: VelveTecFeatureKeys.TranslationKeys): String {
        return i18nService.getTranslation(key)
    }

    fun buildLocationSettingsIntent(packageName: String): Intent {
        val intent = Intent()
        // Location off, or permission already granted, leads to the location source settings; only
        // location on with permission missing leads to the details page for packageName.
        if (!locationService.isLocationSettingsEnabled() || locationService.isLocationPermissionGranted()) {
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        } else {
            intent.data = Uri.fromParts("package", packageName, null)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
        return intent
    }
}
