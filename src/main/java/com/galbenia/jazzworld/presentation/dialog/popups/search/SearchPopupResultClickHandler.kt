/*
 * Turns one search result into a no-argument function value that a result row can use as its click
 * action.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.search

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

// Puts the chosen offer's name into the search field.
internal class SearchPopupResultClickHandler(
    private val item: OfferObject?,
    private val searchingTextState: MutableState<String>
) : () -> Unit
{
    override fun invoke()
    {
        // A null offer or a null name empties the field.
        setSearchingText(searchingTextState, item?.offerName ?: "")
    }
}
