/*
 * Receives get-balance callbacks and forwards them into PelviNoViewModel. Success may update
 * balanceAmount and then emits a Success state on _messageFlow, while failure emits an Error
 * state. Each emission runs in a coroutine on viewModelScope.
 */
package app.balance.viewmodel

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceResponse
import com.galbenia.jazzworld.data.network.genericapis.getbalance.GetBalance
import kotlinx.coroutines.launch

class BalanceListener(private val viewModel: PelviNoViewModel) :
    GetBalance.OnGetBalanceListener {

    override fun onGetBalanceSuccess(result: GetBalanceResponse) {
        viewModel.viewModelScope.launch {

            // The stored balance is left unchanged when the response carries no usable balance,
            // but the Success state below is still emitted.
            if (AppUtils.isNotEmptyString(result.data?.balance)) {
                viewModel.balanceAmount.value = result.data?.balance
            }

            viewModel._messageFlow.emit(DataState.Success(result))
        }
    }

    override fun onGetBalanceFailure(message: String?) {
        // A null failure message emits nothing.
        message?.let {
            viewModel.viewModelScope.launch {
                viewModel._messageFlow.emit(DataState.Error(it))
            }
        }
    }
}
