/*
 * Passes the NewSimRedXApi callbacks on to RedXFormViewModel. On success it tracks the selected
 * offer's type and price, stores the response in selectedOfferFlow and emits InProgress. On
 * failure it hands the error code to EmitOfferNameCoroutine. Each path runs in a coroutine
 * launched in viewModelScope.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse
import com.galbenia.jazzworld.data.network.genericapis.NewSimRedXApi
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.dailyreward.events.UiState

internal class SimRedXListener(private val viewModel: RedXFormViewModel): NewSimRedXApi.OnNewSimRedXListener {

    override fun onNewSimRedXSuccess(result: JazRedXResponse) {
      viewModel.viewModelScope.launch {
          AnalyticsTracker.trackPairEvent(
              viewModel.selectedOffer?.type, viewModel.selectedOffer?.price
          )
          viewModel.selectedOfferFlow.value = result
          viewModel.eventChannel.emit(UiState.InProgress)
      }
    }

    override fun onNewSimRedXFailure(errorCodeString: String) {
          viewModel.viewModelScope.launch {
              EmitOfferNameCoroutine(errorCodeString, viewModel)
          }
    }
}
