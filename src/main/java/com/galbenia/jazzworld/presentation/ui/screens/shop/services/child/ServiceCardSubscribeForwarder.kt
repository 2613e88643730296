/*
 * Wraps a subscribe callback and passes the subscribed flag and the offer through to it unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ServiceCardSubscribeForwarder(
   private val subscribeEvent: (Boolean, OfferObject) -> Unit
) : (Boolean, OfferObject) -> Unit {
   override fun invoke(subscribed: Boolean, offer: OfferObject) {
      subscribeEvent.invoke(subscribed, offer)
   }
}
