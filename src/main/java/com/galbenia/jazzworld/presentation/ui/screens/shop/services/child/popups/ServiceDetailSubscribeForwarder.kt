/*
 * Passes the subscribe flag and the offer straight through to onSubScribeEvent in the same
 * argument order, adding no logic of its own.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class ServiceDetailSubscribeForwarder(
    private val onSubScribeEvent: (Boolean, OfferObject) -> Unit
) : (Boolean, OfferObject) -> Unit {
    override fun invoke(isSubScribe: Boolean, serviceObj: OfferObject) {
        onSubScribeEvent.invoke(isSubScribe, serviceObj)
    }

}
