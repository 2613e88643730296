/*
 * Click handler that requests the opposite subscription state: true unless isProductSubscribed is
 * "1".
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ServiceAlertButtonSubscribeToggleAction(
    private val data: OfferObject?,
    private val onSubScribeEvent: (Boolean, OfferObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        // With a null offer the callback is never called.
        data?.let {
            onSubScribeEvent.invoke(
                it.isProductSubscribed != "1",
                it
            )
        }
    }

}
