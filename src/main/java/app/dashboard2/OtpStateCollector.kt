/*
 * Follows an OTP request's DataState: Loading raises the flag, while Success and Error both lower
 * it and call emitInitialEvents on the view model, Error first passing its message to
 * setSnackStateWithDefaults.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.ui.theme.errorSnackbarColor
import app.widgets.setSnackStateWithDefaults
import kotlinx.coroutines.flow.FlowCollector

class OtpStateCollector (
    private val state: MutableState<Boolean>,
    private val model: DashboardViewModel) : FlowCollector<DataState> {
    override suspend fun emit(value: DataState) {
        when (value) {
            is DataState.Error -> {
                setSnackStateWithDefaults(errorMessage = value.errorMessage, backgroundColor = errorSnackbarColor)
                state.value = false
                model.emitInitialEvents()
            }
            // Loading is matched by equality rather than a type check, so it must be a single
            // object.
            DataState.Loading -> state.value = true
            is DataState.Success -> {
                state.value = false
                model.emitInitialEvents()
            }
            else -> {}
        }
    }
}
