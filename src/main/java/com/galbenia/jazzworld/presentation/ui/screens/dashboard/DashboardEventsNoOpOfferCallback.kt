/*
 * Singleton offer handler that ignores both the offer and the popup flag and does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal object DashboardEventsNoOpOfferCallback : (OfferObject, Boolean) -> Unit {
    override fun invoke(item: OfferObject, popupDetails: Boolean) = Unit
}
