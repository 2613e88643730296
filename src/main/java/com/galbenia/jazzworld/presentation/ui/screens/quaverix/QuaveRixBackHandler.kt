/*
 * Back action that first runs the supplied back callback, then resets the QuaveRix view model
 * state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix

internal class QuaveRixBackHandler(
    private val onBackPressed: () -> Unit,
    private val quaveRixViewModel: QuaveRixViewModel
) : () -> Unit {
    override fun invoke() {
        onBackPressed()
        quaveRixViewModel.resetState()
    }
}
