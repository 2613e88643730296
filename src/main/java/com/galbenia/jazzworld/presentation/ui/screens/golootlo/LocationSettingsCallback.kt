/*
 * Supplies a location-settings response callback that deliberately ignores the response.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import com.google.android.gms.location.LocationSettingsResponse

internal object LocationSettingsCallback : (LocationSettingsResponse) -> Unit {
    override fun invoke(response: LocationSettingsResponse) {
        // Intentionally empty.
    }
}
