/*
 * Reports a discount tile's card-widget event to analytics: invoke re-reads
 * adapter.discountWidget() for each field and reads the shared AtomicReference's tile when it
 * runs, not when it is constructed, then calls LogEvents.logCardWidget. Its Function1 shape over
 * AnkoAsyncContext lets Anko's doAsync run it, and the context is unused.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MultipleTypeAdapterDiscountRecyclerViewHolderSetDiscountDetailClosure2x1(
    private val adapter: MultipleTypeAdapter,
    private val tilesListItem: AtomicReference<TilesListItem?>
) : Function1<AnkoAsyncContext<MultipleTypeAdapter.DiscountRecyclerViewHolder>, Unit> {
    override fun invoke(p: AnkoAsyncContext<MultipleTypeAdapter.DiscountRecyclerViewHolder>) {
        try {
            if (adapter.discountWidget() != null) {
                try {
                    // Safe calls turn a missing tile or widget into null arguments. Any exception
                    // from the call is printed and the event is dropped.
                    LogEvents.logCardWidget(
                        adapter.discountWidget()?.widgetHeading,
                        adapter.discountWidget()?.widgetId,
                        adapter.discountWidget()?.widgetType,
                        adapter.discountWidget()?.widgetHeading,
                        tilesListItem.get()?.redirectionType,
                        AppConstants.AnalyticsSettings.currentValue()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }
    }
}
