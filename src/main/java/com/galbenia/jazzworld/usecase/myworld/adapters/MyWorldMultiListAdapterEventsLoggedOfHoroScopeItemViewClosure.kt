/*
 * Logs a view of one horoscope item off the main thread, sending the session id with the item's
 * own title and id and the row's type and heading; any exception from the logger is printed and
 * dropped.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldMultiListAdapterEventsLoggedOfHoroScopeItemViewClosure(
    private val title: String?,
    private val widgetId: String?,
    private val widgetTypeFormated: String?,
    private val widgetHeading: String?
) : (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {

        try {
            LogEvents.logCardWidgetScreen(
                AppConstants.AnalyticsSettings.currentSessionId(),
                title,
                widgetId,
                widgetTypeFormated,
                widgetHeading
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
