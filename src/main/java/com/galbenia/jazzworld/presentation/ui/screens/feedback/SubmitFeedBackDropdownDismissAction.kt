/*
 * Closes a dropdown by writing false into the shared expanded state whenever invoked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

import androidx.compose.runtime.MutableState

internal class SubmitFeedBackDropdownDismissAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        expanded.value = false
    }
}
