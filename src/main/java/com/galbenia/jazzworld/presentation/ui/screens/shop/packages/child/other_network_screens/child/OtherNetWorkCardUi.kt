/*
 * Shows other-network bundle offers as a lazily composed, horizontally centred column with one
 * SingleOmnoOfferUi card per entry. Each card's callbacks are adapted to the caller's handlers.
 * Favourite toggles gain the bundle and its list position, and nullable values from subscribe or
 * card taps are passed on only when non-null.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.SingleOmnoOfferUi
import dimens.Dimens

/**
 * addFavoritesEvent receives the add flag, this bundle and its zero-based index, and the card's
 * second value is discarded. giftToFriendEvent and selectedTypeTab reach every card unchanged.
 */
@Composable
fun OtherNetworkCardListUi(modifier: Modifier = Modifier,
                           shopCardData: List<OmnoBundleData>?,
                           subscribeEvent: (OmnoBundleData) -> Unit,
                           giftToFriendEvent: () -> Unit,
                           addFavoritesEvent: (Boolean, OmnoBundleData, Int) -> Unit,
                           selectedTypeTab: String,
                           cardPackageListener: (OmnoBundleData) -> Unit,) {
    // Spacing of 20 falls only between cards, not before the first or after the last.
    LazyColumn(modifier = modifier.padding(horizontal = Dimens.dp(13)), verticalArrangement = Arrangement.spacedBy(Dimens.dp(20)), horizontalAlignment = Alignment.CenterHorizontally) {
        // No items are added when the list is missing
        shopCardData?.let { list ->
            itemsIndexed(list) { index, packagesData ->
                SingleOmnoOfferUi(data = packagesData, {isAdd, _->
                    addFavoritesEvent.invoke(isAdd, packagesData, index)
                }, giftToFriendEvent = giftToFriendEvent, subscribeEvent = { it?.let(subscribeEvent) }, cardListener = { it?.let(cardPackageListener) }, selectedTypeTab = selectedTypeTab)
            }
        }
    }

}
