/*
 * Binds one offer to a click callback, so a no-argument click handler can report which offer was
 * clicked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ServiceCardClickAction internal constructor(
   private val serviceCardClicked: (OfferObject) -> Unit,
   private val data: OfferObject
) : () -> Unit {
   override fun invoke() {
      serviceCardClicked.invoke(data)
   }
}
