/*
 * Stores the chosen issue in shared state without touching any submit flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

import androidx.compose.runtime.MutableState

internal class SubmitFeedBackIssueSelectHandler(
    private val selectedIssueItem: MutableState<String>
) : (String) -> Unit {

    override fun invoke(item: String) {
        selectedIssueItem.value = item
    }
}
