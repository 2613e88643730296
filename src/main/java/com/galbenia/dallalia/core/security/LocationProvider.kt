package com.galbenia.dallalia.core.security

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.galbenia.dallalia.features.guestAuth.data.model.GuestGeoLocation
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's last known position, read from the platform location providers, or null without
 * a location permission or a fix.
 */
@Singleton
class LocationProvider @Inject constructor(private val context: Context) {

    fun getLastKnownLocationOrNull(): GuestGeoLocation? {
        val granted = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ).any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        val best: Location = try {
            manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return null
        return GuestGeoLocation(latitude = best.latitude, longitude = best.longitude)
    }
}
