package compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * The device compass for the Qibla screens: reports the azimuth (degrees from north, 0..360) worked
 * out from the accelerometer and the magnetic field sensor.
 */
class CompassSensor(context: Context) : SensorEventListener {

    fun interface OnAngleChangeListener {
        fun onAngleChanged(angle: Float)
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var listener: OnAngleChangeListener? = null
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private var hasGravity = false
    private var hasGeomagnetic = false

    fun setOnAngleChangeListener(listener: OnAngleChangeListener) {
        this.listener = listener
    }

    fun setListener(listener: OnAngleChangeListener) = setOnAngleChangeListener(listener)

    /** True when the device has both sensors the azimuth needs. */
    fun isSupported(context: Context): Boolean {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return false
        return manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null &&
            manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
    }

    fun isAvailable(context: Context): Boolean = isSupported(context)

    fun start(context: Context) {
        val manager = sensorManager ?: return
        manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            manager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
        manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
            manager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor?.type) {
            Sensor.TYPE_ACCELEROMETER -> { event.values.copyInto(gravity, 0, 0, 3); hasGravity = true }
            Sensor.TYPE_MAGNETIC_FIELD -> { event.values.copyInto(geomagnetic, 0, 0, 3); hasGeomagnetic = true }
            else -> return
        }
        if (!hasGravity || !hasGeomagnetic) return
        val rotation = FloatArray(9)
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return
        val orientation = FloatArray(3)
        SensorManager.getOrientation(rotation, orientation)
        val azimuth = (Math.toDegrees(orientation[0].toDouble()).toFloat() + 360f) % 360f
        listener?.onAngleChanged(azimuth)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
