/*
 * Forwards a card-deletion outcome to the view model's _paymentTypeFlow as DataState.Error or
 * DataState.Success.
 */
package app.recharge

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteCardListner
import kotlinx.coroutines.launch

class DeleteCardListener(
    private val viewModel: RechargeViewModel
) : DeleteCardListner {

    override fun onFailed(error: String) {
        // emit is a suspend call and this callback is not, so each emission is launched as a
        // coroutine in viewModelScope.
        viewModel.viewModelScope.launch {
            viewModel._paymentTypeFlow.emit(DataState.Error(error))
        }
    }

    override fun onSuccess(response: DeleteCreditCardResponse) {
        viewModel.viewModelScope.launch {
            viewModel._paymentTypeFlow.emit(DataState.Success(response))
        }
    }
}
