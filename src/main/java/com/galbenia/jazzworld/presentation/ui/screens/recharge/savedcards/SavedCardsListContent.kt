package com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

/**
 * Content of the saved cards list: one [SavedCardItem] per token, nothing when the list is null or empty.
 */
internal class SavedCardsListContent(
    private val tokenList: List<TokenizedCardItem>?,
    private val onSavedCardClick: (TokenizedCardItem) -> Unit,
    private val onDeleteCardClick: (TokenizedCardItem) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Emits one SavedCardItem per token, in list order; a null or empty list adds no items at all,
     * so the column stays empty.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        if (!tokenList.isNullOrEmpty()) {
            // The smart cast is valid because tokenList is a private val and cannot change after
            // the null check.
            lazyColumn.items(tokenList) { cardItem ->
                SavedCardItem(cardItem, onSavedCardClick, onDeleteCardClick)
            }
        }
    }
}
