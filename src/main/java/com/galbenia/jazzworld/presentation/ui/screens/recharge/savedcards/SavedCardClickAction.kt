/*
 * Binds one card item to a click callback, so each invocation calls it with that same item.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards

import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

internal class SavedCardClickAction(
    private val onCardClick: (TokenizedCardItem) -> Unit,
    private val cardItem: TokenizedCardItem,
) : () -> Unit {
    override fun invoke() {
        onCardClick(cardItem)
    }
}
