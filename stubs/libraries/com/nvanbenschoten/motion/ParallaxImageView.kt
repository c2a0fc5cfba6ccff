// Stand-in for the ParallaxImageView of the motion library (com.nvanbenschoten.motion), which no
// package registry here serves: an ImageView that shifts its image with the device's tilt while
// its sensor listener is registered.
package com.nvanbenschoten.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.widget.ImageView

class ParallaxImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    /** Largest shift, in pixels, at a full tilt. */
    private val maxShift = 24 * resources.displayMetrics.density

    init {
        // Scaled up so the shifted image still covers the view.
        scaleX = 1.1f
        scaleY = 1.1f
    }

    fun registerSensorManager() {
        sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun unregisterSensorManager() {
        sensorManager?.unregisterListener(this)
        translationX = 0f
        translationY = 0f
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Gravity along x and y, as a share of g, moves the image the other way.
        translationX = -event.values[0] / SensorManager.GRAVITY_EARTH * maxShift
        translationY = event.values[1] / SensorManager.GRAVITY_EARTH * maxShift
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
