/*
 * Forwards GoLootLoStatusApi callbacks into the view model's scope: failures become
 * DataState.Error on statusState, and successes go to continueStatusCheck with the key given at
 * construction.
 */
package app.config

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.golootlo.response.statusresponse.GoLootLoStatusResponse
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoStatusApi
import kotlinx.coroutines.launch

class GoLootLoStatusListener internal constructor(
    private val viewModel: GoLootLoViewModel,
    private val statusKey: String
) : GoLootLoStatusApi.onGoLootloStatusListener {

    override fun onGoLootloStatusFailure(errorCodeString: String) {
        // The callback cannot suspend, so emit runs in a coroutine launched in viewModelScope.
        viewModel.viewModelScope.launch {
            viewModel.statusState.emit(DataState.Error(errorCodeString))

        }
    }

    override fun onGoLootloStatusSuccess(response: GoLootLoStatusResponse?) {
        viewModel.viewModelScope.launch {
            viewModel.continueStatusCheck(response, statusKey)
        }
    }
}
