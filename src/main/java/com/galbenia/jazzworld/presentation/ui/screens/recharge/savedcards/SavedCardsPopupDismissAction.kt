/*
 * No-argument function object; each invocation calls the wrapped dismiss callback once.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards

internal class SavedCardsPopupDismissAction(
    private val onDisMiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDisMiss()
    }
}
