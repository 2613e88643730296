package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import events.ByobUiEvent
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources

// ─────────────────────────────────────────────────────────────────────────────
// ListLoadObserver
// Handles Loading / Success / Failure result of the vas-list load request.
// ─────────────────────────────────────────────────────────────────────────────
internal class ListLoadObserver(
    private val model  : MyAccountViewModel,
    private val source : String
) : (ApiResources) -> Unit {

    /**
     * Plain function object, so it can be passed straight to an observer; it keeps no state of its
     * own between calls.
     */
    override fun invoke(it: ApiResources) {
        when (it) {

            // Loading state while fetching
            is ApiResources.Loading -> model.listState.tryEmit(ByobUiEvent.Cleared)

            // Successful load — refresh the account list when it has items
            is ApiResources.Success -> {
                ((it.data as MyAccountResponse?)?.data?.vasList)?.let { list ->
                    if (list.isNotEmpty()) {
                        // Runs only for a non-empty list; a null response, null data or empty
                        // vasList leaves the current list unchanged with no event emitted.
                        model.refreshAccountList(list, source)
                    }
                }
            }

            // Load failed — notify observers of the error
            is ApiResources.Failure -> {
                // tryEmit does not suspend, so the event is dropped if the flow cannot take it at
                // once; a null error message becomes an empty string.
                model.listState.tryEmit(ByobUiEvent.Error(it.errorState?.errorMessage ?: ""))
            }
        }
    }
}
