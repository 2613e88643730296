/*
 * Serves as a background task body for Anko's async helpers, logging a card-widget screen view for
 * the first banner in the list together with the adapter's primary widget details.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldSingleBannerViewLogger(private val pagerList: ArrayList<WidgetCarousalModel>?, private val adapter: MyWorldMultiListAdapter): Function1<AnkoAsyncContext<MyWorldMultiListAdapter>, Unit> {

    /**
     * An empty list makes get(0) throw; the catch prints the trace and nothing is logged. A null
     * list logs a null title.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        try {
            LogEvents.instance.logCardWidgetScreen(
                AppConstants.AnalyticsSettings.currentSessionId(),
                pagerList?.get(0)?.title,
                adapter.primaryWidgetModel?.widgetId,
                adapter.primaryWidgetModel?.widgetType,
                adapter.primaryWidgetModel?.widgetHeading
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
