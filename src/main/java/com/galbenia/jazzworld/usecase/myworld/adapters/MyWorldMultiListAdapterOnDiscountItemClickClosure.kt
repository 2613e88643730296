/*
 * Logs a click on a discount card off the main thread. The tile supplies the name and redirection
 * type; widget id, type and heading come from the adapter's tertiaryWidgetModel as it stands when
 * the task runs, so they belong to the discount row bound most recently. Exceptions are printed.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.concurrent.atomic.AtomicReference

internal class MyWorldMultiListAdapterOnDiscountItemClickClosure(
    private val tilesListItem: AtomicReference<TilesListItem?>,
    private val adapter: MyWorldMultiListAdapter
) : (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        try {
            LogEvents.logCardWidget(
                tilesListItem.get()?.tileName,
                adapter.tertiaryWidgetModel?.widgetId,
                adapter.tertiaryWidgetModel?.widgetType,
                adapter.tertiaryWidgetModel?.widgetHeading,
                tilesListItem.get()?.redirectionType,
                AppConstants.AnalyticsSettings.currentSessionId()
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
