/*
 * Anko async task that sends one card-widget analytics event for a packages carousel, built from
 * the first offer's name and the adapter's packages widget model.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.ArrayList

class MultipleTypeAdapterSetPackagesScrollListenerClosure2(
    private var offers: ArrayList<OfferObject>?,
    private var adapter: MultipleTypeAdapter) : (AnkoAsyncContext<MultipleTypeAdapter>) -> Unit {
    /**
     * This always reports offers[0], read when the task runs. The receiver context from doAsync
     * goes unused.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<MultipleTypeAdapter>) {
        try {
            LogEvents.logCardWidgetScreen(AppConstants.Settings.currentScreenName(),
                offers?.get(0)?.offerName,
                adapter.packagesWidgetModel()?.widgetId,
                adapter.packagesWidgetModel()?.widgetType,
                adapter.packagesWidgetModel()?.widgetHeading)
        } catch (e: Exception) {
            // An empty list throws on get(0) and is only printed here. A null list logs a null
            // name.
            e.printStackTrace()
        }
    }
}
