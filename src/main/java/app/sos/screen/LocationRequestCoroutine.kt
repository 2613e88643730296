/*
 * Waits briefly, then asks the view model to fetch the location and stores each result in shared
 * Compose state.
 */
package app.sos.screen

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import app.sos.SosViewModel
import kotlinx.coroutines.delay

class LocationRequestCoroutine(
    private val viewModel: SosViewModel,
    private val context: Context,
    private val locationState: MutableState<Location?>
) {
    suspend fun run() {
        // Short wait before asking for the current location
        delay(500)
        // Assigning to the MutableState makes composables that read it recompose.
        viewModel.checkLocationAndFetch(context, null) { location ->
            locationState.value = location
        }
    }
}
