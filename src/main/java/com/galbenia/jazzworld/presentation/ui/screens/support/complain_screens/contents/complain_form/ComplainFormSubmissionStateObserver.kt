/*
 * Invoke takes one ApiState at a time and writes only to the MutableState objects passed in, so
 * whoever reads them sees the change. The view model is called only on failure.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import apistate.ApiState

// Reacts to each complaint submission state: loading flag, success dialog or error snackbar.
internal class ComplainFormSubmissionStateObserver(
    private val complaintViewModel: ComplaintViewModel,
    private val isLoading: MutableState<Boolean>,
    private val showSuccessDialog: MutableState<Pair<Boolean, String>>
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> {
                // Success data must be a String; otherwise this cast throws before loading is
                // cleared.
                val result = state.data as String
                isLoading.value = false
                showSuccessDialog.value = Pair(true, result)
            }
            is ApiState.Failure -> {
                isLoading.value = false
                onSnackAction(message = state.message)
                // Resetting happens after the snackbar call, so the failure message is shown
                // first.
                complaintViewModel.resetState()
            }
            // Idle leaves the loading flag and the dialog pair untouched.
            ApiState.Idle -> Unit
        }
    }
}
