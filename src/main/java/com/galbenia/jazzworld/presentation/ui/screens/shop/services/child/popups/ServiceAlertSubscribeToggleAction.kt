/*
 * Click handler with the same effect as ServiceAlertButtonSubscribeToggleAction: it requests
 * subscribing unless isProductSubscribed is "1".
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ServiceAlertSubscribeToggleAction(
    private val data: OfferObject?,
    private val onSubScribeEvent: (Boolean, OfferObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        data?.let {
            // Any value other than "1" yields true, so "0" gives true.
            val isSubScribe = it.isProductSubscribed != "1"
            onSubScribeEvent.invoke(isSubScribe, it)
        }
    }

}
