/*
 * Anko async task that logs one card-widget analytics event for a dynamic banner carousel. It
 * reports the first banner's title together with the adapter's dynamic widget id, type and
 * heading.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.ArrayList

class MultipleTypeAdapterSetDynamicBannerScrollListenerClosure(
    private var bannerItems: ArrayList<WidgetCarousalModel>?,
    private var adapter: MultipleTypeAdapter) : (AnkoAsyncContext<MultipleTypeAdapter>) -> Unit {
    /**
     * Index 0 is used whatever page is showing, and the async context is ignored. The widget
     * fields are read from the adapter when the task runs.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<MultipleTypeAdapter>) {
        try {
            LogEvents.logCardWidgetScreen(AppConstants.Settings.currentScreenName(),
                bannerItems?.get(0)?.title,
                adapter.dynamicWidgetModel()?.widgetId,
                adapter.dynamicWidgetModel()?.widgetType,
                adapter.dynamicWidgetModel()?.widgetHeading)
        } catch (e: Exception) {
            // An empty list throws on get(0) and is printed here. A null list just logs a null
            // title.
            e.printStackTrace()
        }
    }
}
