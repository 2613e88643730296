/*
 * Adapts one lazy-list item: it takes the offer at the index, wraps the click and subscribe
 * callbacks, and hands everything to ServiceCardSingleUi.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

// Renders the service card for the item at the given index.
class ServiceOfferCardListUiShopServicesOfferCardListInvokeLambdaInlinedItemsDefaultClosure3x3x4(
   private val items: List<*>,
   private val addFavoritesEvent: () -> Unit,
   private val giftToFriendEvent: () -> Unit,
   private val serviceCardClicked: (OfferObject) -> Unit,
   private val subscribeEvent: (Boolean, OfferObject) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

   @Composable
   override fun invoke(scope: LazyItemScope, index: Int) {
      // Requires items to hold only OfferObject values and the index to be in bounds, or the
      // lookup or the cast throws.
      val offer: OfferObject = items[index] as OfferObject
      // Keyed on the callback, so the wrapper is rebuilt only when serviceCardClicked changes and
      // the card gets the same instance across recompositions.
      val cardClicked: (OfferObject) -> Unit = remember(serviceCardClicked) {
         ShopServicesCardClick(serviceCardClicked)
      }
      // The same keying applies to subscribeEvent.
      val subscribe: (Boolean, OfferObject) -> Unit = remember(subscribeEvent) {
         ShopServicesSubscribe(subscribeEvent)
      }
      ServiceCardSingleUi(offer, addFavoritesEvent, giftToFriendEvent, cardClicked, subscribe)
   }
}
