package com.galbenia.jazzworld.usecase.shakeandwin

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/** The phone's accelerometer for Shake & Win: whether there is one, and its greatest reading in g. */
class ShakeSensorHelper private constructor() {

    companion object {
        val instance: ShakeSensorHelper by lazy { ShakeSensorHelper() }
    }

    private var manager: SensorManager? = null
    private var sensor: Sensor? = null

    fun isSensorAvailable(context: Context): Boolean {
        manager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensor = manager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        return sensor != null
    }

    fun sensorManager(): SensorManager? = manager

    fun accelerometer(): Sensor? = sensor

    /** The accelerometer's range in g (4 g when it is not known). */
    fun maxGForce(): Float {
        val range = sensor?.maximumRange ?: 0f
        return if (range > 0f) range / SensorManager.GRAVITY_EARTH else 4f
    }
}
