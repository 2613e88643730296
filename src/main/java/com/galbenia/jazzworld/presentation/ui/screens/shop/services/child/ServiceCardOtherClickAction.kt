package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ServiceCardOtherClickAction(
   private val serviceCardClicked: (OfferObject) -> Unit,
   private val data: OfferObject
) : () -> Unit {
   /**
    * Same as [ServiceCardClickAction]: forwards the captured offer to serviceCardClicked.
    */
   override fun invoke() {
      serviceCardClicked.invoke(data)
   }
}
