package com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards

/**
 * Forwards dismissal to onDisMiss with no extra state or checks.
 */
internal class SavedCardsPopupsSavedCardsPopupsClosure1x1x1x1(
    private val onDisMiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDisMiss()
    }
}
