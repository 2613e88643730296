/*
 * Flow collector that drives a Boolean loading flag from DataState: true on Loading, false on
 * Success or Error, with Error also showing a snackbar.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults
import kotlinx.coroutines.flow.FlowCollector

class SimDetailFlowCollector(private var state: MutableState<Boolean>) :
    FlowCollector<DataState> {
    override suspend fun emit(value: DataState) {
        // Any other state, such as Idle, leaves the flag unchanged.
        when (value) {
            is DataState.Loading -> {
                state.value = true
            }

            is DataState.Success -> {
                state.value = false
            }

            is DataState.Error -> {
                state.value = false
                setSnackStateWithDefaults(message = value.errorMessage)
            }

            else -> {}
        }
    }
}
