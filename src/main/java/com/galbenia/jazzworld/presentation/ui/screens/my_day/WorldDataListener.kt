/*
 * Handles the My World data request. On success, widget processing runs on the IO dispatcher, and
 * its callback copies the widget list and cached widget responses into the view model's state on
 * viewModelScope; a Success event follows when the IO job completes, and failures emit an Error
 * event.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day

import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis

import events.ByobUiEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorldDataListener(private val model: MyDayViewModel) : MyWorldApis.OnMyWorldDataListener {
    override fun onMyWorldDataListenerSuccess(response: MyWorldDataResponse?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            MyDayViewModel.forwardProcessWidgets(model, response) { response ->
                model.viewModelScope.launch {
                    response?.data?.widgetMainResponseList?.let {
                        model.horoscopeList.clear()
                        model.horoscopeList.addAll(it)
                        // The !! calls throw if forwardProcessWidgets left any of the three cached
                        // responses null.
                        model.weatherWidgetState.value = model.weatherWidgetResponse!!
                        model.marketWidget.value = model.marketWidgetResponse!!
                        model.audioWidgetState.value = model.audioWidgetResponse!!
                    }
                }
            }
        }.invokeOnCompletion {
            // Signals the end of the refresh once processing has finished, whatever its outcome
            model.viewModelScope.launch {
                model._refreshFlow.emit(ByobUiEvent.Success(""))
            }
        }
    }

    override fun onMyWorldDataListenerFailure(message: String?) {
        model.viewModelScope.launch {
            // A null message becomes an empty string.
            model._refreshFlow.emit(ByobUiEvent.Error(message.orEmpty()))
        }
    }
}
