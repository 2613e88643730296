/*
 * Callback that collapses a dropdown menu by writing false into the expanded state it holds.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import androidx.compose.runtime.MutableState

internal class ComplainFormMenuDismissHandler(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
