/*
 * Forwards a quick amount lookup's result to PelviNoViewModel by launching a coroutine in
 * viewModelScope whose body is an emitter object built from the view model and the result.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import kotlinx.coroutines.launch

class QuickAmountCallback(
    private val viewModel: PelviNoViewModel,
    private val amount: String
) : QuickAmountRemoteDataSource.OnQuickAmountListener {
    override fun onQuickAmountFailure(message: String?) {
        // The message is passed on unchanged, including null.
        viewModel.viewModelScope.launch(block = ShareStatusEmitter(viewModel, message))
    }

    override fun onQuickAmountSuccess(result: QuickAmountResponse) {
        viewModel.viewModelScope.launch(block = BalanceResponseEmitter(amount, viewModel, result))
    }

}
