package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ServiceOfferCardListUiServiceCardSingleUiClosure2x1x1x5(
   private val serviceCardClicked: (OfferObject) -> Unit,
   private val data: OfferObject
) : () -> Unit {
   /**
    * Same as the 2x1x1x1 closure: forwards the captured offer to serviceCardClicked.
    */
   override fun invoke() {
      serviceCardClicked.invoke(data)
   }
}
