/*
 * Logs a view of the banner carousel's first page off the main thread, with ids taken from the
 * adapter's primaryWidgetModel when the task runs; bindCarousel sets that field before
 * setupDynamicBanner queues this task. Exceptions, including one from an empty list, are printed.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldMultiListAdapterSetDynamicBannerScrollListenerClosure(
    private val pagerList: ArrayList<WidgetCarousalModel>?,
    private val adapter: MyWorldMultiListAdapter
) : (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        try {
            LogEvents.logCardWidgetScreen(
                AppConstants.AnalyticsSettings.currentSessionId(),
                pagerList?.get(0)?.title,
                adapter.primaryWidgetModel?.widgetId,
                adapter.primaryWidgetModel?.widgetType,
                adapter.primaryWidgetModel?.widgetHeading
            )

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
