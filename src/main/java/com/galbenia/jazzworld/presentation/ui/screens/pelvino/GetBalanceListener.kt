/*
 * Relays a balance lookup's outcome into PelviNoViewModel through viewModelScope: failure emits an
 * Error on the balance status stream, while success stores the reported balance in the view
 * model's balance state and then emits Success.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceResponse
import com.galbenia.jazzworld.data.network.genericapis.getbalance.GetBalance
import kotlinx.coroutines.launch
import utils.StringUtils

class GetBalanceListener(
    private val viewModel: PelviNoViewModel
) : GetBalance.OnGetBalanceListener {

    override fun onGetBalanceFailure(message: String?) {
        // A null message is dropped, so no event is emitted.
        message?.let {
            viewModel.viewModelScope.launch {
                viewModel._balanceStatus.emit(ByobUiEvent.Error(it))
            }
        }
    }

    override fun onGetBalanceSuccess(result: GetBalanceResponse) {
        viewModel.viewModelScope.launch {
            if (StringUtils.isNonEmpty(result.data?.balance))
                viewModel.getBalanceStateFlow().value = result.data?.balance ?: "0"
            viewModel._balanceStatus.emit(ByobUiEvent.Success(result))
        }
    }
}
