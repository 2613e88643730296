/*
 * Passes the currently selected issue and detail text to the view model's submit call.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

import androidx.compose.runtime.MutableState

internal class SubmitFeedBackSubmitClickAction(
    private val viewModel: SubmitFeedBackViewModel,
    private val selectedIssueItem: MutableState<String>,
    private val issueDetail: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // Both states are read at invoke time, so the latest edits are sent, not construction-time
        // values.
        viewModel.submitFeedback(
            selectedIssueItem.value,
            issueDetail.value
        )
    }
}
