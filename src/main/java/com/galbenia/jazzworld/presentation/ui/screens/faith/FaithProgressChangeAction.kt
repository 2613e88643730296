/*
 * Forwards each progress value it receives unchanged to the view model's updateProgress.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

class FaithProgressChangeAction(
    private val faithViewModel: FaithViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        faithViewModel.updateProgress(value)
    }
}
