/*
 * Renders the popup's search results as a vertical list. The current tab's offers are filtered
 * against the shared search text, and the filtered list is passed to onSearchClick. Each result
 * becomes a clickable row whose click handler also receives searchingText.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomMediumText
import com.galbenia.jazzworld.presentation.utils.withClick

import dimens.Dimens

internal class SearchPopupResultsContent(
    private val currentTabList: List<OfferObject>,
    private val searchingText: MutableState<String>,
    private val onSearchClick: (List<OfferObject?>) -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changedFlags: Int,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(
                start = Dimens.scaledDp(20, composer, 6),
                top = Dimens.scaledDp(20, composer, 6)
            ),
            verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10, composer, 6)),
            horizontalAlignment = Alignment.Start
        ) {
            // Filtering happens inside the list's content block, so it is redone each time that
            // block runs, not once per object.
            val filteredList = filterOffers(getSearchingText(searchingText), currentTabList)
            // A null filter result draws no rows and skips onSearchClick entirely.
            filteredList?.let { nonNullOffers ->
                onSearchClick(nonNullOffers)
                // There is one row per filtered entry, looked up by index, so null entries still
                // get a row.
                items(nonNullOffers.size) { index ->
                    val offer = nonNullOffers[index]
                    // A null offer shows an empty name but stays clickable, and its handler
                    // receives null.
                    CustomMediumText(
                        modifier = Modifier.withClick(
                            SearchPopupResultClickHandler(offer, searchingText)
                        ),
                        text = offer?.offerName ?: "",
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
