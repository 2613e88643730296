/*
 * Callback that does nothing, for slots that need a no-argument handler.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

internal object ServiceOfferCardListUiServiceCardSingleUiClosure : () -> Unit {
   override fun invoke() {
   }
}
