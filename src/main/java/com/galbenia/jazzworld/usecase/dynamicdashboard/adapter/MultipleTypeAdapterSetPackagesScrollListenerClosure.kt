/*
 * Anko async task that logs one card-widget analytics event for a packages carousel. It uses the
 * first offer's name and the adapter's packages widget id, type and heading.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.ArrayList

class MultipleTypeAdapterSetPackagesScrollListenerClosure(
    private var offers: ArrayList<OfferObject>?,
    private var adapter: MultipleTypeAdapter) : (AnkoAsyncContext<MultipleTypeAdapter>) -> Unit {
    /**
     * Index 0 is used, not a selected page, and the async context is ignored.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<MultipleTypeAdapter>) {
        try {
            LogEvents.logCardWidgetScreen(AppConstants.Settings.currentScreenName(),
                offers?.get(0)?.offerName,
                adapter.packagesWidgetModel()?.widgetId,
                adapter.packagesWidgetModel()?.widgetType,
                adapter.packagesWidgetModel()?.widgetHeading)
        } catch (e: Exception) {
            // Prints and swallows failures, such as get(0) on an empty offers list.
            e.printStackTrace()
        }
    }
}
