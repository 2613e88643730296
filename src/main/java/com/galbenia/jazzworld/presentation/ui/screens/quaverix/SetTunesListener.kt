/*
 * Reports the result of a set-tune request through the view model's getSubUnSubFlow. Success posts
 * Success with an empty string, and failure posts InvalidInput with the error text. Success also
 * logs the model and whether rbtStatusFlow's user status reads "Not A Subscriber".
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnSetQuaveRixListeners
import app.util.AppLogger
import state.ApiResponse

class SetTunesListener(
    private val quaveRixViewModel: QuaveRixViewModel
): OnSetQuaveRixListeners {
    override fun onSetQuaveRixSuccess(model: SetRbtTuneModel?) {
        AppLogger.log(model.toString())
        quaveRixViewModel.getSubUnSubFlow.value = ApiResponse.Success("")
        // A null flow value or status goes to the else branch, and neither branch changes state.
        if (quaveRixViewModel.rbtStatusFlow.value?.data?.userStatus != null && quaveRixViewModel.rbtStatusFlow.value?.data?.userStatus == "Not A Subscriber") {
            AppLogger.log("not sub user")
        }else{
            AppLogger.log("sub scribe user")
        }
    }

    override fun onSetQuaveRixFailed(error: String?, errorCode: String) {
        quaveRixViewModel.getSubUnSubFlow.value = ApiResponse.InvalidInput(error ?: "")
        AppLogger.log(error.toString())
    }
}
