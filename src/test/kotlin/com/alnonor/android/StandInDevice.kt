package com.alnonor.android

import android.content.res.Resources
import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.io.InputStream
import java.util.Locale

/**
 * The app's resources with [remoteConfig], when set, as its bundled res/raw/remote_config.json:
 * the app as built with that file (a multi-state app's names the states it serves). Like
 * [StandInGeocoder] it stands in every test (robolectric.properties), as the features keep the
 * first test's app component, and with it that test's Application.
 */
@Implements(Resources::class)
class BundledRemoteConfig : ShadowResources() {

    @RealObject
    private lateinit var resources: Resources

    @Implementation
    protected fun openRawResource(id: Int): InputStream =
        remoteConfig?.takeIf { id == R.raw.remote_config }?.inputStream()
            ?: reflector(ResourcesReflector::class.java, resources).openRawResource(id)

    @ForType(Resources::class)
    interface ResourcesReflector {
        @Direct
        fun openRawResource(id: Int): InputStream
    }

    companion object {
        var remoteConfig: File? = null
    }
}

/**
 * The device's geocoder: it names the state (admin area) of the places put in [states]; of any
 * other place it knows nothing.
 */
@Implements(Geocoder::class)
class StandInGeocoder {

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOfNotNull(states[latitude to longitude]?.let { Address(Locale.US).apply { adminArea = it } }).take(maxResults)

    companion object {
        val states = mutableMapOf<Pair<Double, Double>, String>()
    }
}
