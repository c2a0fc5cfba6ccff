package unnamed

import android.annotation.SuppressLint
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import com.alnonor.core.services.location.LocationService

/**
 * Lets a page have the device's location once the app holds the location permission, asking the
 * user for it first.
 */
open class LocationWebChromeClient(private val locationService: LocationService) : WebChromeClient() {

    @SuppressLint("CheckResult")
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        locationService.requestGeoLocationPermissions()
            .subscribe({ granted -> callback.invoke(origin, granted, false) }, { callback.invoke(origin, false, false) })
    }
}
