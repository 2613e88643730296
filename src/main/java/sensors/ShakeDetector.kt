package sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Reads the accelerometer: a reading stronger than [SHAKE_THRESHOLD_GRAVITY] g is a shake, and the
 * listener is told of it with its force and the number of shakes so far.
 */
class ShakeDetector : SensorEventListener {

    companion object {
        const val SHAKE_THRESHOLD_GRAVITY = 1.3f
    }

    private var listener: OnShakeListener? = null
    private var shakeCount = 0

    fun setOnShakeListener(listener: OnShakeListener?) {
        this.listener = listener
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            shakeCount++
            listener?.onShake(shakeCount, gForce)
        }
    }
}
