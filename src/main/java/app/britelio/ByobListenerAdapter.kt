/*
 * Forwards the results of the incentives request into ByobViewModel, launching one coroutine in
 * its viewModelScope for each callback. Success and failure are handed to lambda classes, while
 * the cached-data and no-data paths emit to _priceCheckStateFlow directly.
 */
package app.britelio

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import com.galbenia.jazzworld.data.network.genericapis.myob.ByobListeners
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import kotlinx.coroutines.launch

class ByobListenerAdapter(
    private val viewModel: ByobViewModel
) : ByobListeners {
    override fun onFailed(error: String) {
        viewModel.viewModelScope.launch(block = EmitLoadingLambda(viewModel, error))
    }

    override fun onSuccess(response: JazzByobIncentivesResponse?) {
        viewModel.viewModelScope.launch(block = ApplyIncentivesLambda(viewModel, response))
    }

    override fun showCacheData(cacheData: CacheData<*>) {
        viewModel.viewModelScope.launch {

            // Success is emitted before the cached incentives are applied, and both run in one
            // coroutine, so that order always holds.
            viewModel._priceCheckStateFlow.emit(DataState.Success(""))

            viewModel.applyIncentivesCache(cacheData)
        }
    }

    override fun showNoDataError(data: CacheData<*>?, code: Int) {
        viewModel.viewModelScope.launch {
            // The emitted error has an empty message whatever the code or data passed in.
            viewModel._priceCheckStateFlow.emit(DataState.Error(""))
        }
    }
}
