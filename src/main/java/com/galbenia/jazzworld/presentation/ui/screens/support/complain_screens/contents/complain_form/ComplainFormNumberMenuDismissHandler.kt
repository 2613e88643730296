/*
 * Closes the number dropdown by setting the shared expanded flag, which the menu reads, to false.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import androidx.compose.runtime.MutableState

internal class ComplainFormNumberMenuDismissHandler(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
