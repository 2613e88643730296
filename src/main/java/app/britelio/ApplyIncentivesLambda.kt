/*
 * Emits an empty success on the price-check flow, then replaces the view model's incentives with
 * the response's list, sets the terms label and selects index 0.
 */
package app.britelio

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Emit an empty success, then update the incentives list, terms label, and selection.
 */
internal class ApplyIncentivesLambda(
    private val viewModel: ByobViewModel,
    private val response: JazzByobIncentivesResponse?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._priceCheckStateFlow.emit(DataState.Success(""))
        // A null response or list stops here, after the success, so the old list and label stay as
        // they were.
        val incentives = response?.incentivesList ?: return
        if (viewModel._myobNewIncentivesList.isNotEmpty()) {
            viewModel._myobNewIncentivesList.clear()
        }
        viewModel._myobNewIncentivesList.addAll(incentives)
        viewModel._termsAndConditionsLabel.update { response.byobTermsAndConditionsLabel ?: "" }
        viewModel.updateIncentiveSelection(0)
    }
}
