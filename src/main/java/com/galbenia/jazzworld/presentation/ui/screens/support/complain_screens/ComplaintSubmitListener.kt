package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubmitComplainNewResponse
import com.galbenia.jazzworld.data.network.genericapis.support.SubmitComplaintListener
import kotlinx.coroutines.launch

/**
 * Fills the model's complaint lists from the submit-complaint response and
 * reports the outcome on the model's category state.
 */
 class ComplaintSubmitListener internal constructor(
    private val model: ComplaintViewModel,
) : SubmitComplaintListener {

    /** Reports the failure, with an empty message when none was given. */
    override fun onfailed(error: String?) {
        model.viewModelScope.launch {
            model.categoryState.emit(ByobUiEvent.Error(error ?: ""))
        }
    }

    /**
     * Replaces `pendingItems` with the response's complaint TAT entries and the
     * category list with the subcategories of the response data.
     */
    override fun onSucccess(response: SubmitComplainNewResponse?) {
        model.viewModelScope.launch {
            // Clearing before adding makes each response replace the earlier entries instead of
            // appending to them, and a null response or null data leaves the list empty.
            model.getPendingItems().clear()
            model.getPendingItems().addAll(response?.data?.appComplaintTat ?: emptyList())

            if (model.categoryList.isNotEmpty()) {
                model.categoryList.clear()
            }
            model.categoryList.addAll(
                with(model) { response?.data.getSubcategoriesFor() }
            )
            // Success is emitted only after both lists are refilled inside the same coroutine, so
            // collectors reading the lists on Success see the new contents.
            model.categoryState.emit(ByobUiEvent.Success(response))
        }
    }

}
