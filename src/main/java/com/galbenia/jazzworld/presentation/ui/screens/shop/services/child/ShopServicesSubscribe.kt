/*
 * Passes the subscribed flag and the offer straight to the wrapped callback; the list item
 * renderer remembers one per subscribeEvent.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ShopServicesSubscribe(private val subscribeEvent: (Boolean, OfferObject) -> Unit) : (Boolean, OfferObject) -> Unit {
   override fun invoke(subscribed: Boolean, offer: OfferObject) {
      subscribeEvent.invoke(subscribed, offer)
   }
}
