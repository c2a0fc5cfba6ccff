/*
 * Reports whether device location can be used, and fetches a single fix through the fused location
 * client. initService must complete first, because it fills the activity, location client and
 * RxPermissions fields that the other methods read. Availability results go out through a
 * PublishProcessor. They are published on demand, or by a broadcast receiver that re-checks
 * whenever location providers change between startLocationSettingsMonitoring and
 * stopLocationSettingsMonitoring. getLocationData checks the settings and asks for permissions. It
 * then registers a callback that emits the first location result and unregisters itself.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.location.LocationService
import com.alnonor.core.services.location.entity.ErrorReason
import unnamed.LocationData
import unnamed.LocationServiceResult
import com.alnonor.core.services.messagebroker.MessageBroker
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class LocationServiceImpl(
    val configurationService: ConfigurationService,
    val messageBroker: MessageBroker) : LocationService {

    /**
     * Reading these before initService has run throws UninitializedPropertyAccessException.
     */
    private lateinit var rxPermissions: RxPermissions
    private lateinit var activity: FragmentActivity
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private val disposables = CompositeDisposable()

    /**
     * Every provider change reruns the full availability check and publishes its result.
     */
    private val locationGpsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            triggerLocationSettingsAvailability()
        }
    }
    /**
     * A PublishProcessor keeps no history, so subscribers see only results published after they
     * subscribe.
     */
    private val locationAvailabilityMonitor: PublishProcessor<LocationServiceResult> =
        PublishProcessor.create()

    override fun getLocationSettingsAvailabilityMonitor(): Flowable<LocationServiceResult> {
        return locationAvailabilityMonitor
    }

    override fun stopLocationSettingsMonitoring() {
        // Must follow startLocationSettingsMonitoring, because Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        activity.applicationContext.unregisterReceiver(locationGpsReceiver)
    }

    override fun startLocationSettingsMonitoring() {
        activity.applicationContext.registerReceiver(
            locationGpsReceiver,
            IntentFilter("android.location.PROVIDERS_CHANGED")
        )
    }

    override fun isLocationSettingsEnabled(): Boolean {
        val context = activity
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Android 9 and later ask LocationManager directly. Older versions read the LOCATION_MODE
        // secure setting and fall back to the GPS provider state if that setting is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled()
        } else {

            return try {
                Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                ) != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }

        }
    }

    override fun requestGeoLocationPermissions(): Observable<Boolean> {
        // The rationale result is ignored: flatMap always goes on to request both permissions, and
        // RxPermissions emits true only when all requested permissions are granted.
        return rxPermissions.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
            .flatMap {
                rxPermissions.request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }
    }

    @SuppressLint("CheckResult")
    override fun triggerLocationSettingsAvailability() {
        // Checks run in order. Disabled settings win over permissions, and the permission prompt
        // is shown only when the permissions are not already granted.
        when {
            !isLocationSettingsEnabled() -> {
                locationAvailabilityMonitor.onNext(
                    LocationServiceResult(
                        locationData = null,
                        errorReason = ErrorReason.LOCATION_GPS_DISABLED
                    )
                )
            }
            isLocationPermissionGranted() -> {
                locationAvailabilityMonitor.onNext(
                    LocationServiceResult(locationData = LocationData(true))
                )
            }
            else -> {
                // The result is published asynchronously, once the user answers the prompt.
                requestGeoLocationPermissions().subscribe { granted ->
                    if (granted) {
                        locationAvailabilityMonitor.onNext(
                            LocationServiceResult(locationData = LocationData(true))
                        )
                    } else {
                        locationAvailabilityMonitor.onNext(LocationServiceResult(
                            locationData = null,
                            errorReason = ErrorReason.PERMISSIONS_DENIED
                        ))
                    }
                }
            }
        }
    }

    /**
     * fromAction is lazy, so the fields are set only when the returned Completable is subscribed.
     */
    override fun initService(activity: FragmentActivity) = Completable.fromAction {
        this.activity = activity
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        initRxPermissions(activity)
    }

    private fun initRxPermissions(activity: FragmentActivity) {
        rxPermissions = RxPermissions(activity)
        rxPermissions.setLogging(true)
    }

    override fun getLocationData(locationRequest: LocationRequest): Single<LocationServiceResult> {
        // Returns at once, without prompting, when location is switched off.
        if (!isLocationSettingsEnabled()) {
            return Single.just(
                LocationServiceResult(
                    locationData = null,
                    errorReason = ErrorReason.LOCATION_GPS_DISABLED
                )
            )
        }
        return Single
            .create<LocationServiceResult> { locationEmitter ->
                requestGeoLocationPermissions()
                    .subscribe { granted ->
                        if (granted) {
                            // startLocationUpdates repeats the settings check and the permission
                            // request before it starts tracking.
                            startLocationUpdates(locationRequest, locationEmitter)
                        } else {
                            Timber.tag("LocationService").d("permission denied")
                            // A denial still completes the Single, with PERMISSIONS_DENIED and no
                            // location.
                            locationEmitter.onSuccess(LocationServiceResult(
                                locationData = null,
                                errorReason = ErrorReason.PERMISSIONS_DENIED
                            ))
                        }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Needs both fine and coarse permissions; if either is missing the result is false.
     */
    override fun isLocationPermissionGranted(): Boolean =
        rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            .and(rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))

    private fun startLocationUpdates(
        locationRequest: LocationRequest,
        locationEmitter: SingleEmitter<LocationServiceResult>
    ) {
        // If location is off at this point, the Single ends with LOCATION_GPS_DISABLED and no
        // tracking starts.
        if (!isLocationSettingsEnabled()) {
            Timber.tag("LocationService").d("Location gps disabled")
            locationEmitter.onSuccess(
                LocationServiceResult(
                    locationData = null,
                    errorReason = ErrorReason.LOCATION_GPS_DISABLED
                )
            )
            return
        }

        // This permission subscription becomes the emitter's disposable, so disposing the Single
        // disposes it too.
        requestGeoLocationPermissions()
            .subscribe { granted ->
                if (granted) {
                    // The first callback ends the Single. It emits the first location, or
                    // EMPTY_LOCATION for an empty batch, then removes itself so that no further
                    // updates arrive.
                    val locationCallback = object : LocationCallback() {
                        override fun onLocationResult(locationResult: LocationResult) {
                            if (locationResult.locations.isNotEmpty()) {
                                locationEmitter.onSuccess(
                                    LocationServiceResult(
                                        locationData = LocationData(
                                            true,
                                            locationResult.locations[0]
                                        )
                                    )
                                )
                            } else {
                                locationEmitter.onSuccess(
                                    LocationServiceResult(
                                        locationData = null,
                                        errorReason = ErrorReason.EMPTY_LOCATION
                                    )
                                )
                            }
                            stopLocationUpdates(this)
                        }
                    }
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback, null
                    )
                    Timber.tag("LocationService").d("Start location tracking")
                } else {
                    Timber.tag("LocationService").d("Location permission denied")

                }
            }
            .let { locationEmitter.setDisposable(it) }

    }

    private fun stopLocationUpdates(locationCallback: LocationCallback) {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        Timber.tag("LocationService").d("stop tracking")
    }
}
