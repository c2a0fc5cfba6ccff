package unnamed

import android.content.Context
import com.velvetec.client.Error
import com.velvetec.client.VelveTecClient
import com.velvetec.client.VelveTecClientLogListener
import com.velvetec.client.IVelveTecClient
import io.reactivex.Single

class VelveTecService(
    private val context: Context
) {

    private var velveTecClient: VelveTecClient? = null

    companion object {
        private const val TAG = "VelveTecService"
    }

    fun requestGeolocation(
        userId: String?,
        licence: String?,
        productType: String,
        reason: String
    ): Single<GeolocationEvent> {

        return triggerGeolocation(
            license = licence,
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
        // The client is created lazily on the first subscription and reused afterwards, but its
        // listeners and inputs are set again on every call.
        return Single.create<GeolocationEvent> { emitter ->
            if (velveTecClient == null) {
                velveTecClient = VelveTecClient(context)
            }

            velveTecClient?.let { client ->
                client.a(LoggingListener)
                client.a(object : pa0 {
                    override fun a(geoToken: String) {
                        Logger2.tag(TAG).debug("onGeolocationAvailable")
                        emitter.onSuccess(GeolocationEvent.Available(geoToken, productType))
                    }

                    override fun a(e: Error?, message: String?) {
                        Logger2.tag(TAG).warn("onGeolocationFailed $e   $message")
                        // A failure is emitted through onSuccess, so subscribers receive Failed as
                        // a value, never as an error; a null error gives an empty message.
                        emitter.onSuccess(GeolocationEvent.Failed(e?.message ?: "", productType))
                    }
                })
                client.a(LocationServicesDisabledListener)
                client.d(userId)
                client.a(geolocationReason)
                client.b(license)
                // Called last, after the user id, reason and license are set.
                client.k()
            }
        }
    }

    private object LoggingListener : VelveTecClientLogListener {

        override fun a(logLevel: VelveTecClientLogListener.LogLevel, message: String) {
            Logger2.tag(TAG).debug("$logLevel  $message")
        }
    }

    private object LocationServicesDisabledListener : LocationServiceChecker {

        override fun onLocationServicesDisabled(type: Set<IVelveTecClient.LocationServiceType>) : Boolean {
            Logger2.tag(TAG).warn("onLocationServicesDisabled")
            // Only logs; false is returned to the client.
            return false
        }
    }
}
