/*
 * Keeps a live compass heading for an activity from the accelerometer and magnetometer. onCreate
 * looks up the sensor service and both default sensors, onResume registers this activity as
 * listener for both, and onPause unregisters them, so the earlier step must have run for each
 * later one to work. Each sensor event replaces the latest reading for its type. The two latest
 * readings are then combined into a rotation matrix, which is remapped for the current display
 * rotation and turned into an azimuth that getAzimuth returns.
 */
package com.galbenia.jazzworld.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Surface;

@SuppressLint("Registered")
public class CompassSensorsActivityUtil extends Activity implements SensorEventListener {

    /**
     * Degrees converted from the radian azimuth that getOrientation yields, so it spans about -180
     * to 180; it stays 0 until the first sensor event arrives.
     */
    private float azimuth;

    private Sensor accelerometer;
    private Sensor magnetometer;
    private SensorManager sensorManager; // Main sensor manager (gets sensor service)
    /**
     * The latest accelerometer and magnetometer readings; until both sensors have reported, one of
     * them is still all zeros.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * Scratch outputs reused on every event: the 3x3 rotation matrix as 9 floats, its remapped
     * form, and azimuth, pitch and roll in radians.
     */
    private float[] rotationMatrix = new float[9];
    private float[] remappedMatrix = new float[9];
    private float[] orientation = new float[3];

    @SuppressWarnings("deprecation")
    private void remapCoordinateSystemForRotation() {
        // Each of the four display rotations picks a different axis pair for the remap; any other
        // value leaves remappedMatrix as it was after the previous call.
        final int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0) {
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Z, SensorManager.AXIS_Y, remappedMatrix);
        } else if (rotation == Surface.ROTATION_90) {
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_Z, remappedMatrix);
        } else if (rotation == Surface.ROTATION_180) {
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_Z, SensorManager.AXIS_MINUS_Y, remappedMatrix);
        } else if (rotation == Surface.ROTATION_270) {
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_Z, remappedMatrix);
        }
    }

    private void updateSensorValues(SensorEvent event) {
        final int sensorType = event.sensor.getType();
        // Only these two sensor types change state; an event of any other type leaves both
        // readings untouched.
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER: {
                //noinspection all
                gravity = event.values;
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
                geomagnetic = event.values;
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume and onPause, which both use sensorManager; getDefaultSensor
        // returns null when the device lacks that sensor.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this, accelerometer);
        sensorManager.unregisterListener(this, magnetometer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI asks for a rate suited to UI updates rather than the fastest rate.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        updateSensorValues(event);
        // The inclination matrix is not needed, so null is passed; the boolean success result is
        // not checked.
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        remapCoordinateSystemForRotation();
        SensorManager.getOrientation(remappedMatrix, orientation);
        // For example, an orientation[0] of π/2 radians becomes 90 degrees.
        azimuth = (float) Math.toDegrees(orientation[0]); // orientation contains: azimuth, pitch and roll

    }

    /**
     * Returns the value from the most recent event, not a fresh reading.
     */
    public float getAzimuth(){
        return azimuth;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // The result is discarded, so a change in accuracy has no effect on the stored readings.
        sensor.getType();
    }
}
