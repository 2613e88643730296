/*
 * Forwards OmnoTopUpListeners results into the view model's omnoStateFlow, wrapping the failure
 * text in DataState.Error and the response in DataState.Success.
 */
package app.topup

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpResponse
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoTopUpListeners
import kotlinx.coroutines.launch

class OmnoTopUpCallback(
    private val viewModel: RechargeViewModel
) :
    OmnoTopUpListeners {
    override fun onTopupFailed(error: String) {
        // The callback cannot suspend, so the emit runs in a coroutine on viewModelScope and the
        // callback returns before the value is delivered.
        viewModel.viewModelScope.launch {
            viewModel.omnoStateFlow.emit(
                DataState.Error(error)
            )
        }
    }

    override fun onTopupSuccess(topUpResponse: OmnoTopUpResponse) {
        viewModel.viewModelScope.launch {
            viewModel.omnoStateFlow.emit(
                DataState.Success(
                    topUpResponse
                )
            )
        }
    }

}
