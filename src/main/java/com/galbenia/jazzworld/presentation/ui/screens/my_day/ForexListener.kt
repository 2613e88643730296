/*
 * Turns a forex API success into the view model's carousel list by filtering the data through
 * MyDayViewModel.forwardFilterForex and then replacing the list on viewModelScope; failures are
 * only logged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day

import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis

import kotlinx.coroutines.launch

import app.util.AppLogger

class ForexListener(private val model: MyDayViewModel) : MyWorldApis.OnMyWorldForexListener {

    override fun onMyWorldForexListenerSuccess(response: ForexDataResponse?) {
        // Filtering runs on the callback's own thread, and only the list change is launched.
        val result = MyDayViewModel.forwardFilterForex(model, response?.data)
        model.viewModelScope.launch {
            if (model.carouselList.isNotEmpty()) {
                model.carouselList.clear()
            }
            // A null result leaves the list empty, because it was already cleared.
            result?.let { model.carouselList.addAll(it) }
        }
    }

    override fun onMyWorldForexListenerFailure(message: String?) {
        AppLogger.loge("TAG_MyDay", "onMyWorldForexListenerFailure: $message ")
    }
}
