/*
 * Forwards each clicked offer unchanged to the wrapped callback; the list item renderer remembers
 * one per callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ShopServicesCardClick(private val serviceCardClicked: (OfferObject) -> Unit) : (OfferObject) -> Unit {
   override fun invoke(offer: OfferObject) {
      serviceCardClicked.invoke(offer)
   }
}
