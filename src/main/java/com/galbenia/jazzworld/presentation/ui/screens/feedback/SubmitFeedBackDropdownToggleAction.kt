/*
 * Flips the shared expanded flag on each call, so successive calls alternate between true and
 * false.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

import androidx.compose.runtime.MutableState

internal class SubmitFeedBackDropdownToggleAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        expanded.value = !expanded.value
    }
}
