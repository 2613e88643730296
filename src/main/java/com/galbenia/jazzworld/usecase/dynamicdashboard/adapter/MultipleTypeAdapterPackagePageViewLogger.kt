/*
 * Logs one card-widget analytics event for the offer at a fixed position, as an Anko doAsync task
 * run with a PackagesScrollListener as receiver. The offer comes from the captured list, and the
 * widget data comes from the adapter's packages widget model.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.ArrayList

class MultipleTypeAdapterPackagePageViewLogger(
    private var offers: ArrayList<OfferObject>?,private var position: Int,
    private var adapter: MultipleTypeAdapter) : (AnkoAsyncContext<PackagesScrollListener>) -> Unit {
    /**
     * The async context is unused. The offer name is read from offers[position], and the widget
     * id, type and heading are read from the adapter at the moment the task runs.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<PackagesScrollListener>) {
        try {
            LogEvents.logCardWidgetScreen(AppConstants.Settings.currentScreenName(),
                offers?.get(position)?.offerName,
                adapter.packagesWidgetModel()?.widgetId,
                adapter.packagesWidgetModel()?.widgetType,
                adapter.packagesWidgetModel()?.widgetHeading)
        } catch (e: Exception) {
            // A null offers list just passes a null name. An out-of-range position throws, is
            // printed here and not rethrown.
            e.printStackTrace()
        }
    }
}
