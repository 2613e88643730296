/*
 * Suspending function object that sends a view-item analytics event for the held offer through
 * TecAnalytics.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.analytics.TecAnalytics

import kotlinx.coroutines.CoroutineScope

internal class ServiceDetailViewItemLogger(
    private val data: OfferObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is ignored, and each invoke logs once.
        TecAnalytics.logViewItem(data)
    }

}
