/*
 * Relays scratch-card callbacks to the view model's _scratchCardFlow. The failure message is
 * wrapped in DataState.Error and the response in DataState.Success.
 */
package app.recharge

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardListeners
import kotlinx.coroutines.launch

class ScratchCardListener(
    private val viewModel: RechargeViewModel
) : ScratchCardListeners {

    override fun scratchCardFailed(error: String) {
        viewModel.viewModelScope.launch {
            viewModel._scratchCardFlow.emit(DataState.Error(error))
        }
    }

    override fun scratchCardSuccess(topUpResponse: ScratchCardResponse) {
        // Each emission runs in its own viewModelScope coroutine, so it is cancelled if the view
        // model is cleared first.
        viewModel.viewModelScope.launch {
            viewModel._scratchCardFlow.emit(DataState.Success(topUpResponse))
        }
    }
}
