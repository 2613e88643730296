/*
 * Function object that forwards each invocation to the add-card callback it wraps.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards

internal class SavedCardsAddCardAction(
    private val onAddCardClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAddCardClick()
    }
}
