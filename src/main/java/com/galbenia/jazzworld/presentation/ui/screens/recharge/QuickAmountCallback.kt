/*
 * Handles the quick amount listener results for one request. On success it resolves the two range
 * indices for the request key, stores any that were found and mirrors them into the quick amount
 * range state. It then builds the quick amounts from the stored indices and emits Success on
 * byobLoadingEvents. On failure it emits Error on the same stream.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import events.ByobUiEvent
import request.QuickAmountRequest
import com.galbenia.jazzworld.data.appmodels.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Receives the quick amount API result, updates the selected quick amount
 * indices on the view model and emits the outcome as a [ByobUiEvent].
 */
class QuickAmountCallback internal constructor(
    private val model: RechargeViewModel,
    private val request: QuickAmountRequest
) : QuickAmountRemoteDataSource.OnQuickAmountListener {
    
    override fun onQuickAmountSuccess(result: QuickAmountResponse) {
        model.viewModelScope.launch {
            // A value of -1 in either position means no index was resolved, and that position
            // keeps its previously stored index.
            val indices = model.resolveQuickAmountIndices(
                result = result,
                requestKey = request.requestKey
            )
            
            // Update indices if found
            if (indices.first != -1) {
                model.setFirstQuickAmountIndex(indices.first)
                model._quickAmountRangeEvents.update { it.copy(first = model.firstQuickAmountIndex) }
            }
            if (indices.second != -1) {
                model.setSecondQuickAmountIndex(indices.second)
                model._quickAmountRangeEvents.update { it.copy(second = model.secondQuickAmountIndex) }
            }
            
            // Process quick amounts
            model.setQuickAmounts(
                result = result,
                requestKey = request.requestKey,
                firstIndex = model.firstQuickAmountIndex,
                secondIndex = model.secondQuickAmountIndex
            )
            
            // Emitted last, after the indices and quick amounts have been updated.
            model.byobLoadingEvents.emit(ByobUiEvent.Success(result))
        }
    }
    
    override fun onQuickAmountFailure(message: String?) {
        model.viewModelScope.launch {
            // A null message becomes an empty string.
            model.byobLoadingEvents.emit(ByobUiEvent.Error(message ?: ""))
        }
    }
}
