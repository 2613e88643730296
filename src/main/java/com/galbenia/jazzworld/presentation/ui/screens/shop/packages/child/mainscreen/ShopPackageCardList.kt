/*
 * Shows a scrolling, horizontally centred column of offer cards, one per OfferObject, padded and
 * spaced with scaledDp sizes. Each card's actions go straight to the caller's handlers, except
 * favourites, which also gets the card's list position.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.mainscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

import dimens.scaledDp

@Composable
fun ShopPackagesListItemUi(
    modifier: Modifier = Modifier,
    shopCardListData: List<OfferObject>?,
    subscribeEvent: (OfferObject) -> Unit,
    giftToFriendEvent: () -> Unit,
    addFavoritesEvent: (Boolean, OfferObject, Int) -> Unit,
    selectedTypeTab: String,
    cardPackageListener: (OfferObject) -> Unit,
) {


    // LazyColumn composes only the rows that are currently visible, so the list can be long
    // without building every card.
    LazyColumn(
        modifier = modifier.padding(horizontal = scaledDp(15)),
        verticalArrangement = Arrangement.spacedBy(scaledDp(20)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A null list adds no rows, leaving an empty column instead of failing.
        shopCardListData?.let {
            // The index is the item's position in the list, so favouriting the third card reports
            // index 2 to addFavoritesEvent.
            itemsIndexed(items = it) { index, offerObject ->
                SingleShopOfferCardUi(
                    offer = offerObject,
                    addFavorites = { isFavorite, item ->
                        addFavoritesEvent.invoke(isFavorite, item, index)
                    },
                    giftToFriend = giftToFriendEvent,
                    subscribe = {
                        subscribeEvent(it)
                    },
                    cardPackageListener = cardPackageListener,
                    selectedTypeTab = selectedTypeTab
                )
            }
        }


    }

}
