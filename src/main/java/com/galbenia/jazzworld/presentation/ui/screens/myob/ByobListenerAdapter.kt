/*
 * Bridges incentive callbacks to ByobViewModel. Each callback launches a coroutine on the view
 * model's scope and emits a Success or Error event on its event channel. Fresh or cached data then
 * updates the view model's incentive state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import androidx.lifecycle.viewModelScope

import events.ByobUiEvent

import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import com.galbenia.jazzworld.data.network.genericapis.myob.ByobListeners
import com.galbenia.jazzworld.data.network.networkcache.CacheData

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Forwards BYOB incentives callbacks to the view model, emitting UI events on its scope.
 */
class ByobListenerAdapter internal constructor(
    private val viewModel: ByobViewModel
) : ByobListeners {

    /**
     * A null response or null incentivesList still emits Success but leaves the list, label and
     * selection unchanged.
     */
    override fun onSuccess(response: JazzByobIncentivesResponse?) {
        viewModel.viewModelScope.launch {
            viewModel.eventChannel.emit(ByobUiEvent.Success(""))
            response?.also { resp ->
                resp.incentivesList?.also { list ->
                    if (viewModel.incentivesListState.isNotEmpty()) {
                        viewModel.incentivesListState.clear()
                    }
                    // Clearing first makes this a replacement rather than an append, so an empty
                    // list leaves the state empty.
                    viewModel.incentivesListState.addAll(list)
                    // A missing label becomes an empty string.
                    viewModel.jazzByobTermsAndConditionsLabel.update { resp.byobTermsAndConditionsLabel ?: "" }
                    // Resets the selection to index 0 once the new list is in place.
                    viewModel.selectValidity(0)
                }
            }

        }
    }

    override fun onFailed(error: String) {
        viewModel.viewModelScope.launch {
            viewModel.eventChannel.emit(ByobUiEvent.Error(error))
        }
    }

    /**
     * Cached data emits Success before it is applied, in the same order as onSuccess.
     */
    override fun showCacheData(cacheData: CacheData) {
        viewModel.viewModelScope.launch {
            viewModel.eventChannel.emit(ByobUiEvent.Success(""))
            viewModel.applyCachedIncentives(cacheData)
        }
    }

    /**
     * The data and index arguments are ignored, and only an Error event with an empty message is
     * emitted.
     */
    override fun showNoDataError(data: CacheData, index: Int) {
        viewModel.viewModelScope.launch {
            viewModel.eventChannel.emit(ByobUiEvent.Error(""))
        }
    }

}
