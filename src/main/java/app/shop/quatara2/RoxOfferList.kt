/*
 * Shows the offers in a padded, spaced LazyColumn and scrolls to the offer whose product code
 * matches productCode, ignoring case. On each recomposition the list is scanned and the match's
 * position is written to remembered state. The effect keyed on that state then animates the
 * scroll. Each row gets wrapped callbacks: the favorite toggle adds the row index, and a card tap
 * is forwarded only for a non-null offer.
 */
package app.shop.quatara2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import dimens.sdp

/**
 * Lists the Rox offers and scrolls to the offer whose product code matches [productCode].
 */
@Composable
fun QuataRaList(
    modifier: Modifier = Modifier,
    list: List<RoxOfferObject?>?,
    subscribeEvent: (RoxOfferObject?) -> Unit,
    giftToFriendEvent: () -> Unit,
    addFavoritesEvent: (Boolean, RoxOfferObject?, Int) -> Unit,
    selectedTypeTab: String,
    cardPackageListener: (RoxOfferObject) -> Unit,
    productCode: String
) {
    // Stays 0 when nothing matches, which leaves the list at the top; a later list without a match
    // keeps the old index.
    val listIndex = remember { mutableIntStateOf(0) }
    val lazyListState = rememberLazyListState(0, 0)

    // Scrolls to the matching offer whenever its index changes
    LaunchedEffect(listIndex.intValue) {
        // A new index cancels any running scroll animation and starts a new one.
        lazyListState.animateScrollToItem(listIndex.intValue)
    }

    AppLogger.log("rox", "on update QuataRaList")

    // The loop never breaks, so the last match wins: matches at 2 and 5 give 5. Null items and
    // null codes are skipped.
    list?.forEachIndexed { idx, itemObj ->
        itemObj?.productCode?.equals(productCode, true)?.let { isMatch ->
            if (isMatch) {
                listIndex.intValue = idx
            }
        }
    }

    LazyColumn(
        modifier = modifier.padding(horizontal = 15.sdp()),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 20.sdp()),
        verticalArrangement = Arrangement.spacedBy(20.sdp()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (list != null) {
            // A null list renders no rows. The favorite callback is remembered per row, so row 3
            // calls addFavoritesEvent(isFavorite, item, 3).
            itemsIndexed(list) { index, offer ->
                val toggleListener = remember(addFavoritesEvent, index) {
                    { isFavorite: Boolean, item: RoxOfferObject? ->
                        addFavoritesEvent(isFavorite, item, index)
                    }
                }
                val subscribeListener = remember(subscribeEvent) {
                    { item: RoxOfferObject? ->
                        subscribeEvent(item)
                    }
                }

                // The card lambda is rebuilt on every composition.
                QuataRaItem(
                    roxOfferObject = offer,
                    addFavoritesEvent = toggleListener,
                    subscribeEvent = subscribeListener,
                    cardListener = { it?.let(cardPackageListener) },
                    selectedTypeTab = selectedTypeTab
                )
            }
        }
    }
}
