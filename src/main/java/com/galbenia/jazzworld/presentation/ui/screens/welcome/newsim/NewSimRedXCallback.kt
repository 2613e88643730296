/*
 * Receives the outcome of the new-SIM RedX request and handles it in the GetNewSimViewModel's
 * coroutine scope. On failure, SubmitRequestEmitter runs with the error code as the coroutine
 * body. On success, the selected offer is logged as a purchase, the response is stored and a
 * success event is emitted.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

import analytics.ViewModelAnalytics
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse
import com.galbenia.jazzworld.data.network.genericapis.NewSimRedXApi
import events.WelcomeEvent
import kotlinx.coroutines.launch

class NewSimRedXCallback internal constructor(internal val model: GetNewSimViewModel) : NewSimRedXApi.OnNewSimRedXListener {
    override fun onNewSimRedXFailure(errorCodeString: String) {
        model.viewModelScope.launch(block = SubmitRequestEmitter(errorCodeString, model))
    }

    override fun onNewSimRedXSuccess(result: JazRedXResponse) {
        model.viewModelScope.launch {

            ViewModelAnalytics.logPurchase(
                model.getSelectedOffer()?.type,
                model.getSelectedOffer()?.price
            )

            // The response is written before the event is emitted, so code reacting to
            // NewSimRedXSuccess can already read the new offer state.
            model.getOfferState().value = result
            model.eventFlow.emit(WelcomeEvent.NewSimRedXSuccess)
        }
    }
}
