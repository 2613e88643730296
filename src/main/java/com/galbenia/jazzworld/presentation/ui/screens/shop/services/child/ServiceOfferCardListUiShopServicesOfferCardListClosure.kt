/*
 * Another stateless no-argument callback whose invocation has no effect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

internal object ServiceOfferCardListUiShopServicesOfferCardListClosure : () -> Unit {
   override fun invoke() {
   }
}
