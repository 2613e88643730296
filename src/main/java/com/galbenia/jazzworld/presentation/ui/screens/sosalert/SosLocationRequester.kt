/*
 * Delivers a device location to onLocation. invoke passes a known location straight through. For
 * null, it asks the fused provider client for updates with the given request and forwards the
 * first result.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

internal class SosLocationRequester(
    private val onLocation: (Location?) -> Unit,
    private val client: FusedLocationProviderClient,
    private val request: LocationRequest
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        handleLocation(location)
    }

    fun handleLocation(location: Location?) {
        if (location != null) {
            onLocation(location)
        } else {
            // No cached location: request a single fresh update
            val callback: LocationCallback = object : LocationCallback() {
                override fun onLocationResult(lr: LocationResult) {
                    super.onLocationResult(lr)
                    // The callback removes itself on its first result, so onLocation is called
                    // once per fresh request; the result's last location is forwarded as is.
                    client.removeLocationUpdates(this)
                    onLocation(lr.lastLocation)
                }
            }
            client.requestLocationUpdates(request, callback, null)
        }
    }
}
