/*
 * Wraps a VelveTec client in an RxJava Single that produces one geolocation outcome per
 * subscription. requestGeolocation only forwards its arguments to triggerGeolocation. That method
 * lazily creates the client, attaches logging, event and location-service listeners, sets the
 * user, reason and license, then starts the request. Both the available and the failed callback
 * emit through onSuccess, tagged with the caller's productType, so subscribers receive a failure
 * as a GeolocationEvent.Failed value rather than as an error.
 */
package unnamed

import android.content.Context
import com.velvetec.client.Error
import com.velvetec.client.VelveTecClient
import com.velvetec.client.VelveTecClientLogListener
import com.velvetec.client.IVelveTecClient
import io.reactivex.Single
import timber.log.Timber

class VelveTecService(
    private val context: Context
) {

    /**
     * Created on the first subscription and reused by every later call, so listeners and settings
     * are applied again to the same instance each time.
     */
    private var velveTecClient: VelveTecClient? = null

    companion object {
        private const val TAG = "VelveTecService"
    }

    fun requestGeolocation(
        userId: String?,
        licenseId: String?,
        productType: String,
        reason: String
    ): Single<GeolocationEvent> {

        return triggerGeolocation(
            license = licenseId,
            userId = userId,
            productType = productType,
            geolocationReason = reason
        )
    }

    private fun triggerGeolocation(
        license: String?,
        userId: String?,
        productType: String,
        geolocationReason: String
    ): Single<GeolocationEvent> {
        // Nothing runs until subscription, and each subscriber starts its own request.
        return Single.create<GeolocationEvent> { emitter ->
            if (velveTecClient == null) {
                velveTecClient = VelveTecClient(context)
            }

            velveTecClient?.let { client ->
                client.setLogListener(LoggingListener)
                client.setEventListener(object : ClientEventListener {
                    override fun onGeolocationAvailable(geoToken: String) {
                        Timber.tag(TAG).d("onGeolocationAvailable")
                        emitter.onSuccess(GeolocationEvent.Available(geoToken, productType))
                    }

                    override fun onGeolocationFailed(e: Error?, message: String?) {
                        Timber.tag(TAG).w("onGeolocationFailed $e   $message")
                        // A null error yields an empty message string.
                        emitter.onSuccess(GeolocationEvent.Failed(e?.message ?: "", productType))
                    }
                })
                client.setLocationServiceChecker(LocationServicesDisabledListener)
                client.setUserId(userId)
                client.setGeolocationReason(geolocationReason)
                client.setLicense(license)
                client.requestGeolocation()
            }
        }
    }

    private object LoggingListener : VelveTecClientLogListener {

        override fun onLogMessage(logLevel: VelveTecClientLogListener.LogLevel, message: String) {
            Timber.tag(TAG).d("$logLevel  $message")
        }
    }

    private object LocationServicesDisabledListener : LocationServiceChecker {

        override fun onLocationServicesDisabled(type: Set<IVelveTecClient.LocationServiceType>) : Boolean {
            Timber.tag(TAG).w("onLocationServicesDisabled")
            // Logs the notification and returns false for any set of disabled service types.
            return false
        }
    }
}
