/*
 * Sends an impression for the first discount carousel item. When the adapter's tertiary widget
 * model is present, LogEvents.logCardWidgetScreen receives the session id, the title of element 0
 * of the shared discount list, and the model's id, type and heading. It is shaped as a Function1
 * on AnkoAsyncContext so it can run as an Anko doAsync block.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants.AnalyticsSettings
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

/**
 * A class that logs the first discount item's title with the widget details
 */
internal class MyWorldDiscountFirstItemViewLogger(
    private val adapter: MyWorldMultiListAdapter,
    private val discountList: AtomicReference<ArrayList<WidgetCarousalModel>?>
) : Function1<AnkoAsyncContext<MyWorldMultiListAdapter.DiscountRecyclerViewHolder>, Unit> {

    override fun invoke(doAsync: AnkoAsyncContext<MyWorldMultiListAdapter.DiscountRecyclerViewHolder>) {
        try {
            if (adapter.tertiaryWidgetModel != null) {
                try {
                    // A null list yields a null title. An empty list makes get(0) throw, which the
                    // catch below prints without logging anything.
                    LogEvents.logCardWidgetScreen(
                        AnalyticsSettings.currentSessionId(),
                        discountList.get()?.get(0)?.title,
                        adapter.tertiaryWidgetModel?.widgetId,
                        adapter.tertiaryWidgetModel?.widgetType,
                        adapter.tertiaryWidgetModel?.widgetHeading
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } catch (ex: Exception) {

        }
    }
}
