package unnamed

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import com.alnonor.core.services.location.LocationService
import com.alnonor.core.services.messagebroker.MessageBroker
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * Picks the state a multi-state boot runs on and remembers it. Its own preferences keep the
 * state across boots, since each state's storage opens only once its state is known.
 * [supportedStates] is keyed by the name the geocoder gives a state (its admin area).
 */
class MultiStateBootstrapHelper(
    private val locationService: LocationService,
    private val geocoder: Geocoder,
    messageBroker: MessageBroker,
    private val supportedStates: Map<String, StateConfig>,
    private val defaultStateConfig: StateConfig,
    private val context: Context
) {

    companion object {
        const val PREFERENCES_NAME = "multi_state"
        private const val KEY_STATE = "state"
        private const val KEY_RESTORED_STATE = "restored_state"
    }

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val disposables = CompositeDisposable()

    /**
     * The state restored by [restoreState] for this boot, else the one the device's location is in,
     * else the one last booted, else the default one. The geocoder is asked off the main thread;
     * the state comes on it.
     */
    fun loadState(): Single<StateConfig> = Single.fromCallable {
        val restored = preferences.getString(KEY_RESTORED_STATE, null)?.let(::stateConfig)
        preferences.edit().remove(KEY_RESTORED_STATE).apply()
        restored ?: locationState() ?: preferences.getString(KEY_STATE, null)?.let(::stateConfig) ?: defaultStateConfig
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { disposables.add(it) }

    /**
     * The supported state of the device's last known location; null without location permission,
     * without a location, or where the geocoder names no supported state.
     */
    private fun locationState(): StateConfig? {
        if (!locationService.isLocationPermissionGranted()) return null
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return null
        val addresses = try {
            geocoder.getFromLocation(location.latitude, location.longitude, 1)
        } catch (e: IOException) {
            null
        }
        return addresses?.firstOrNull()?.adminArea?.let { supportedStates[it] }
    }

    private fun stateConfig(state: String) = supportedStates.values.find { it.state == state }

    /** Remembers [state] as the one booted. */
    fun setState(state: String) {
        preferences.edit().putString(KEY_STATE, state).apply()
    }

    /** The next [loadState] gives [state], wherever the device is. */
    fun restoreState(state: String) {
        preferences.edit().putString(KEY_RESTORED_STATE, state).apply()
    }

    /** The ids of the states served. */
    fun availableStates(): List<String> = supportedStates.values.map { it.state }

    /** Stops a state lookup still running. */
    fun dispose() {
        disposables.clear()
    }
}
