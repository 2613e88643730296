package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixListListeners
import d7.a0_2
import kotlinx.coroutines.launch
import state.ApiResponse

/**
 * Routes the tune-list result: a non-empty list moves on to the status check, anything else ends
 * loading on this view model.
 */
class TunesListListener(
    private val quaveRixViewModel: QuaveRixViewModel
): OnQuaveRixListListeners {

    override fun onQuaveRixListSuccess(model: EvsaVioResponse?) {
        quaveRixViewModel.viewModelScope.launch(a0_2.b()) {
            // A null model, null data or empty list all take the else branch.
            if (!model?.data?.rbt_LIST.isNullOrEmpty()) {
                // A non-empty tune list goes on to the status check
                quaveRixViewModel.registerStatusListeners(
                    TunesStatusListener(model, quaveRixViewModel)
                )
            } else {
                // An empty EvsaVioResponse is emitted as success, so the screen stops loading and
                // shows no tunes instead of an error.
                quaveRixViewModel.loadingFlow.emit(ApiResponse.Success(EvsaVioResponse()))
            }
        }
    }

    override fun onQuaveRixListFailed(error: String?, errorCode: String) {
        quaveRixViewModel.loadingFlow.value = ApiResponse.InvalidInput(error ?: "")
    }
}
