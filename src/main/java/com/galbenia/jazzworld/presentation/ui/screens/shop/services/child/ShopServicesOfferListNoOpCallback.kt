/*
 * Stateless callback with an empty body, for list handlers that need no action.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

internal object ShopServicesOfferListNoOpCallback : () -> Unit {
   override fun invoke() {
   }
}
