/*
 * Adapts the saved-card tokenization listener to the recharge view model. A successful response is
 * stored in the holder returned by tokenizationResponse(), while a failure leaves the view model
 * unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeListeners
import kotlinx.coroutines.launch

/**
 * Callback for saved card tokenization API.
 */
internal class SavedCardTokenizeCallback(
    private val viewModel: RechargeViewModel
) : SavedCardTokenizeListeners {

    override fun onSuccess(response: TokenizationResponse) {
        viewModel.viewModelScope.launch {
            // Setting the value inside viewModelScope runs it on the main dispatcher, and not at
            // all once the view model has been cleared.
            viewModel.tokenizationResponse().value = response
        }
    }

    override fun onFailed(error: String) {
        // Failures are ignored here.
    }
}
