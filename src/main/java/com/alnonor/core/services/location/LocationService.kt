/*
 * Declares the contract for device location: setup bound to a FragmentActivity, permission checks
 * and requests, one-off location fetches for a LocationRequest, and settings-availability checks
 * with start, stop, trigger and stream calls.
 */
package com.alnonor.core.services.location

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import unnamed.LocationServiceResult

interface LocationService {

    companion object {
        /**
         * Shared log tag, reachable without an instance.
         */
        const val TAG = "LocationService"
    }

    fun initService(activity: FragmentActivity): Completable
    fun getLocationData(locationRequest: LocationRequest): Single<LocationServiceResult>
    fun isLocationPermissionGranted(): Boolean
    fun startLocationSettingsMonitoring()
    fun isLocationSettingsEnabled(): Boolean
    fun getLocationSettingsAvailabilityMonitor(): Flowable<LocationServiceResult>
    fun requestGeoLocationPermissions(): Observable<Boolean>
    fun stopLocationSettingsMonitoring()
    fun triggerLocationSettingsAvailability()
}
