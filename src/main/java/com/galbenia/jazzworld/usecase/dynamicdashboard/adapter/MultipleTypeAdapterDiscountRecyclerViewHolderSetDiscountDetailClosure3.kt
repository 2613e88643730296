/*
 * Logs a card-widget screen event for a discount carousel: invoke pairs the first carousel item's
 * title with the id, type and heading of adapter.discountWidget() and sends them to
 * LogEvents.logCardWidgetScreen. It has the Function1 block shape Anko's doAsync runs and ignores
 * its context.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MultipleTypeAdapterDiscountRecyclerViewHolderSetDiscountDetailClosure3(
    private val adapter: MultipleTypeAdapter,
    private val discountList: AtomicReference<ArrayList<WidgetCarousalModel>?>
) : Function1<AnkoAsyncContext<MultipleTypeAdapter.DiscountRecyclerViewHolder>, Unit> {
    override fun invoke(p: AnkoAsyncContext<MultipleTypeAdapter.DiscountRecyclerViewHolder>) {
        try {
            if (adapter.discountWidget() != null) {
                try {
                    // Only index 0 is read. A null list gives a null title, while an empty list
                    // throws, the exception is printed below, and nothing is logged.
                    LogEvents.logCardWidgetScreen(
                        AppConstants.AnalyticsSettings.currentValue(),
                        discountList.get()?.get(0)?.title,
                        adapter.discountWidget()?.widgetId,
                        adapter.discountWidget()?.widgetType,
                        adapter.discountWidget()?.widgetHeading
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }
    }
}
