package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import events.ByobUiEvent
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources

// ─────────────────────────────────────────────────────────────────────────────
// SimDetailStateHandler
// Maps API Resources state to the matching UI states (Loading / Success / Error).
// ─────────────────────────────────────────────────────────────────────────────
internal suspend fun handleSimDetailState(
    resources : ApiResources,
    model     : MyAccountViewModel
) {
    // Runs inside a coroutine because emit suspends until the event is taken, unlike the tryEmit
    // used for the list load.
    when (resources) {

        // SIM detail request in progress
        is ApiResources.Loading -> model.refreshState.emit(ByobUiEvent.Cleared)

        // SIM detail fetched successfully
        is ApiResources.Success -> {
            // A null response or null data still emits Success, carrying null.
            model.refreshState.emit(
                ByobUiEvent.Success((resources.data as SimDetailResponse?)?.data)
            )
        }

        // SIM detail fetch failed — surface error message
        is ApiResources.Failure -> {
            (resources.errorState?.errorMessage).orEmpty().let { msg ->
                model.refreshState.emit(ByobUiEvent.Error(msg))
            }
        }
    }
}
