/*
 * Logs a card-widget analytics event for a discount tile: invoke pulls heading, id and type from
 * adapter.discountWidget() and redirectionType from the tile held in the AtomicReference, then
 * calls LogEvents.logCardWidget. It matches the Function1 block type Anko's doAsync takes and
 * ignores its AnkoAsyncContext argument.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MultipleTypeAdapterDiscountRecyclerViewHolderSetDiscountDetailClosure1x1(
    private val adapter: MultipleTypeAdapter,
    private val tilesListItem: AtomicReference<TilesListItem?>
) : Function1<AnkoAsyncContext<MultipleTypeAdapter.DiscountRecyclerViewHolder>, Unit> {
    override fun invoke(p: AnkoAsyncContext<MultipleTypeAdapter.DiscountRecyclerViewHolder>) {
        try {
            // With no discount widget nothing is logged. Errors while logging are printed, and any
            // others are swallowed by the outer catch.
            if (adapter.discountWidget() != null) {
                try {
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
