/*
 * Records detail text edits and re-derives the submit flag from the current issue selection.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

import androidx.compose.runtime.MutableState

internal class SubmitFeedBackIssueDetailChangeHandler(
    private val issueDetail: MutableState<String>,
    private val selectedIssueItem: MutableState<String>,
    private val isSubmit: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(text: String) {

        issueDetail.value = text

        // Only the selection counts: empty detail text still enables submit once an issue is
        // chosen.
        isSubmit.value = selectedIssueItem.value.isNotEmpty()
    }
}
