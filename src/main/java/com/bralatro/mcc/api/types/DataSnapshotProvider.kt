/*
 * Takes one-off readings of the device's network state, but only when fine location permission is
 * granted. Both entry points refresh the telephony state, have ConnectionInfo start listening and
 * updating on the main looper, read a result, and stop it again. getSnapshot can also wait for a
 * location fix, and it returns a DataCollection. getServicePoint returns a JSON service object. A
 * single shared instance comes from getInstance.
 */
package com.bralatro.mcc.api.types

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.bralatro.mcc.api.workers.getDataCollection
import com.bralatro.mcc.api.workers.getJsonServiceObject
import connection.ConnectionInfo
import org.json.JSONObject
import telephony.MetricellTelephonyManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DataSnapshotProvider private constructor(private val context: Context) {

    fun getServicePoint(): JSONObject {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            MetricellTelephonyManager.getInstance(context).refreshState(context)
            val mainLooper = Handler(Looper.getMainLooper())
            val connectionInfo = ConnectionInfo.getInstance(context)
            // Posted to the main thread, with the stop calls posted after it so they run in order;
            // the service object is read without waiting for either.
            mainLooper.post(CleanupTask(connectionInfo))
            mainLooper.post {
                connectionInfo.stopListening()
                connectionInfo.stopUpdates()
            }
            return connectionInfo.getJsonServiceObject()
        }

        // Without the permission the caller gets an empty JSONObject rather than null.
        return JSONObject()
    }

    @SuppressLint("CheckResult")
    fun getSnapshot(getLocation: Boolean = true): DataCollection? {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            MetricellTelephonyManager.getInstance(context).refreshState(context)
            val mainLooper = Handler(Looper.getMainLooper())
            val connectionInfo = ConnectionInfo.getInstance(context)
            // Updates are started on the main looper, and this thread waits for that before the
            // snapshot and the stops below; on the main thread itself they are started directly.
            val startTask = LocationSnapshotTask(getLocation, connectionInfo)
            // Posting and then awaiting from the main thread itself would never return, because
            // the posted task could not run while that thread is blocked.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                startTask.run()
            } else {
                // The latch is counted down only after the start task has run, so await returns
                // once updates are started.
                val started = CountDownLatch(1)
                mainLooper.post {
                    startTask.run()
                    started.countDown()
                }
                started.await()
            }
            val toggleKeys = connectionInfo.toggleKeys()
            if (getLocation) {
                // wait up to 20 seconds for a location before taking the snapshot
                try {
                    // A timeout or error from the location stream is caught, so the snapshot is
                    // still taken, just possibly without a fresh fix.
                    toggleKeys.observeLocation().timeout(20, TimeUnit.SECONDS).blockingFirst()
                } catch (e: Exception) {
                }
            }
            val dataCollection = connectionInfo.getDataCollection(context)
            if (getLocation) {
                // Location updates were started only when getLocation was set, so only then are
                // they stopped.
                connectionInfo.stopLocationUpdates()
            }
            connectionInfo.stopListening()
            connectionInfo.stopUpdates()
            return dataCollection
        }

        return null
    }

    /**
     * Location updates are started before listening and updates, and are skipped when getLocation
     * is false.
     */
    private class LocationSnapshotTask(private val getLocation: Boolean, private val connectionInfo: ConnectionInfo) : Runnable {
        override fun run() {
            if (getLocation) {
                connectionInfo.startLocationUpdates()
            }
            connectionInfo.startListening()
            connectionInfo.startUpdates()
        }
    }

    /**
     * Starts listening and updates without location, and getServicePoint posts the matching stops
     * right after it.
     */
    private class CleanupTask(private val connectionInfo: ConnectionInfo) : Runnable {
        override fun run() {
            connectionInfo.startListening()
            connectionInfo.startUpdates()
        }
    }

    companion object {
        /**
         * Volatile lets the unlocked first read see an instance published by another thread, and
         * the second check inside the lock stops two threads from each creating one.
         */
        @Volatile
        private var instance: DataSnapshotProvider? = null
        private val lock = Any()

        fun getInstance(context: Context): DataSnapshotProvider {
            return instance ?: synchronized(lock) {
                // Only the application context is kept, so the singleton does not retain whatever
                // Context the first caller passed.
                instance ?: DataSnapshotProvider(context.applicationContext).also { instance = it }
            }
        }
    }
}
