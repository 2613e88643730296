/*
 * Reports a subscribe or unsubscribe result by setting the view model's loadingFlow and then
 * calling showErrorDialog, which gets true on success and false on failure. Success posts a new
 * empty RbtSubUnSubResponse, not the model it received.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubUnSubResponse
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixSubUnSubListeners
import state.ApiResponse

class SubUnSubListener(
    private val quaveRixViewModel: QuaveRixViewModel,
    private val showErrorDialog: (successPackMessage: Boolean) -> Unit
):OnQuaveRixSubUnSubListeners{
    override fun onQuaveRixSubUnSubFailed(error: String?, errorCode: String) {
        // A null error becomes an empty message.
        quaveRixViewModel.loadingFlow.value =
            ApiResponse.InvalidInput(error ?: "")
        showErrorDialog(false)
    }

    override fun onQuaveRixSubUnSubSuccess(model: RbtSubUnSubResponse?) {
        quaveRixViewModel.loadingFlow.value = ApiResponse.Success(RbtSubUnSubResponse())
        showErrorDialog(true)
    }
}
