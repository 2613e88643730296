/*
 * Anko async task that records a card-widget analytics event for the first item of a dynamic
 * banner carousel. The widget id, type and heading are taken from the adapter's dynamic widget
 * model.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.ArrayList

class MultipleTypeAdapterSetDynamicBannerScrollListenerClosure2(
    private var bannerItems: ArrayList<WidgetCarousalModel>?,
    private var adapter: MultipleTypeAdapter) : (AnkoAsyncContext<MultipleTypeAdapter>) -> Unit {
    /**
     * This reads bannerItems[0], so it reports the leading banner only. The receiver context
     * passed in by doAsync is not used.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<MultipleTypeAdapter>) {
        try {
            LogEvents.logCardWidgetScreen(AppConstants.Settings.currentScreenName(),
                bannerItems?.get(0)?.title,
                adapter.dynamicWidgetModel()?.widgetId,
                adapter.dynamicWidgetModel()?.widgetType,
                adapter.dynamicWidgetModel()?.widgetHeading)
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, such as get(0) on an empty list. A null list
            // gives a null title and no exception.
            e.printStackTrace()
        }
    }
}
