/*
 * Wraps a Kotlin lambda as a fused-location callback so callers get one Location, or null, per
 * request.
 */
package app.sos

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

// Delivers a single location result, then stops listening.
class LocationUpdateCallback internal constructor(
    private val client: FusedLocationProviderClient,
    private val callback: (Location?) -> Unit
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        super.onLocationResult(result)
        // Unregistering before invoking the callback keeps later batches from calling it again.
        client.removeLocationUpdates(this)
        callback(result.lastLocation)
    }
}
