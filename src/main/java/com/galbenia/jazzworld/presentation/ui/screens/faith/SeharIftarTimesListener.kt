/*
 * Routes the sehar and iftar times network callbacks into the view model by launching each
 * result's handling block as a coroutine in the view model's scope.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.network.genericapis.faith.OnSeharIftarTimesListener
import kotlinx.coroutines.launch

class SeharIftarTimesListener(private val viewModel: FaithViewModel) : OnSeharIftarTimesListener {
    override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
        // viewModelScope cancels this work once the view model is cleared.
        viewModel.viewModelScope.launch(block = SeharIftarSuccessCoroutine(result, viewModel))
    }

    /**
     * A null message is passed on unchanged.
     */
    override fun onSeharIftarTimesFailure(message: String?) {
        viewModel.viewModelScope.launch(block = SeharIftarFailureCoroutine(viewModel, message))
    }
}
