/*
 * Feeds a share call's result back to PelviNoViewModel: success emits Success on the send status
 * stream and then lowers the stored balance, while failure emits Error and reports the failure.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoResponse
import com.galbenia.jazzworld.data.network.genericapis.pelvino.PelviNoApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each instance carries the amount being shared; a success takes it off the balance shown.
 */
class PelviNoListener(
    private val viewModel: PelviNoViewModel,
    private val amount: String
) : PelviNoApi.OnPelviNoListener {
    override fun onPelviNoSuccess(result: PelviNoResponse) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel._sendStatus.emit(ByobUiEvent.Success(result))
            // The balance update runs in its own IO coroutine, launched only after the emit
            // returns, so collectors may see the Success event before the new balance.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // Subtract the transferred amount; keep the original value if either is not a number
                val balance =  try {
                    // Float.toString keeps a decimal part, so balance "100" minus amount "30"
                    // stores "70.0".
                    val updateAmount = (viewModel.getBalanceStateFlow().value.toFloat() - amount.toFloat()).toString()
                    updateAmount
                }catch (e: NumberFormatException){
                    viewModel.getBalanceStateFlow().value
                }
                viewModel.getBalanceStateFlow().value = balance
            }
        }
    }

    override fun onPelviNoFailure(message: String?) {
        // A null message skips both the Error event and the report; otherwise the two run in
        // separate coroutines with no set order.
        message?.let {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel._sendStatus.emit(ByobUiEvent.Error(it))
            }
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.reportShareFailure(amount, message)
            }
        }
    }
}
