/*
 * Collects the view model's SIM state flow for as long as the launching scope lives. It toggles a
 * loading flag and, on a successful load of SimDetailData, publishes that data into syleRoState as
 * SyleRoUiData with a true first argument.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.model.simdetails.SimDetailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

class SimDetailLoader(
    private var viewModel: MyAccountViewModel,
    private var state: MutableState<Boolean>,
    private var syleRoState: MutableState<SyleRoUiData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val simStateFlow: SharedFlow<DataState> = viewModel.simStateFlow
        // collectLatest on a SharedFlow never completes normally, so this call suspends until the
        // scope is cancelled.
        simStateFlow.collectLatest { value ->
            when (value) {
                is DataState.Loading -> {
                    state.value = true
                }

                is DataState.Success -> {
                    // A Success carrying anything other than SimDetailData yields null here.
                    val simDetails = value.data as? SimDetailData

                    state.value = false
                    // When the cast gives null, the loading flag is still cleared but syleRoState
                    // keeps its previous value.
                    if (simDetails != null) {
                        syleRoState.value = SyleRoUiData(true, simDetails)
                    }
                }

                is DataState.Error -> {
                    state.value = false
                    setSnackStateWithDefaults(message = value.errorMessage)
                }

                is DataState.Idle -> {}
            }
        }
    }
}
