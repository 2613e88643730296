/*
 * Maps each DataState from a submission onto two caller-owned Compose states, a loading flag and a
 * success/message pair. Error states are shown as a snackbar, and then the form data is refreshed.
 */
package app.support.complaint

import androidx.compose.runtime.MutableState
import app.complaint.ComplaintFormViewModel
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults

/**
 * Collects submission states: toggles the loading flag, stores the success message
 * and, on error, shows a snackbar and refreshes the form data.
 */
internal class ComplaintStateCollector(
    private val viewModel: ComplaintFormViewModel,
    private val loadingState: MutableState<Boolean>,
    private val resultState: MutableState<Pair<Boolean, String>>
) : suspend (DataState) -> Unit {

    override suspend fun invoke(state: DataState) {
        // Any state other than Loading, Success or Error leaves both states unchanged.
        when (state) {
            is DataState.Loading -> {
                loadingState.value = true
            }
            is DataState.Success -> {
                // The success payload is cast to String, so a payload of any other type throws
                // ClassCastException here.
                val message = state.data as String
                loadingState.value = false
                resultState.value = Pair(true, message)
            }
            is DataState.Error -> {
                loadingState.value = false
                setSnackStateWithDefaults(message = state.errorMessage)
                viewModel.refreshData()
            }
            else -> {}
        }
    }
}
