/*
 * Binds one card item to a delete callback; each invocation passes that same item, fixed at
 * construction.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards

import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

internal class SavedCardDeleteAction(
    private val onDeleteClick: (TokenizedCardItem) -> Unit,
    private val cardItem: TokenizedCardItem,
) : () -> Unit {
    override fun invoke() {
        onDeleteClick(cardItem)
    }
}
