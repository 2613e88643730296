package com.galbenia.jazzworld.shared.libraries.qibladirection.engine

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/**
 * The device position for the Qibla screens: the last known fix of the GPS or network provider
 * (the newer one), kept up to date while the engine listens. latitude/longitude are 0.0 without a fix.
 */
class QiblaGPSTrackerEngine(context: Context) : LocationListener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var canGet = false

    var location: Location? = null
        private set

    val latitude: Double get() = location?.latitude ?: 0.0
    val longitude: Double get() = location?.longitude ?: 0.0

    init {
        readLocation()
    }

    @SuppressLint("MissingPermission")
    private fun readLocation() {
        val manager = locationManager ?: return
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
        canGet = providers.isNotEmpty()
        for (provider in providers) {
            try {
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper())
                val last = manager.getLastKnownLocation(provider) ?: continue
                if (location == null || last.time > location!!.time) location = last
            } catch (e: SecurityException) {
                // No location permission: this provider gives no fix.
            }
        }
    }

    fun canGetLocation(): Boolean = canGet

    fun stopUsingGPS() {
        locationManager?.removeUpdates(this)
    }

    override fun onLocationChanged(newLocation: Location) {
        location = newLocation
    }

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    private companion object {
        const val MIN_TIME_MS = 60_000L
        const val MIN_DISTANCE_M = 10f
    }
}
