/*
 * Logs a card-view event for the first game card, using the adapter's secondaryWidgetModel. It
 * takes the form of a one-argument function over AnkoAsyncContext so it can be passed to doAsync,
 * and the context argument itself is not used.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldGamesFirstCardViewLogger(private val adapter: MyWorldMultiListAdapter, private val gameList: AtomicReference<ArrayList<WidgetCarousalModel>?>) : Function1<AnkoAsyncContext<MyWorldMultiListAdapter.GamesRecyclerViewHolder>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<MyWorldMultiListAdapter.GamesRecyclerViewHolder>) {
        try {
            if (adapter.secondaryWidgetModel != null) {
                try {
                    // An empty list makes get(0) throw, which is caught and printed; a null list
                    // sends a null title.
                    LogEvents.logCardWidgetScreen(AppConstants.AnalyticsSettings.currentSessionId(), gameList.get()?.get(0)?.title, adapter.secondaryWidgetModel?.widgetId, adapter.secondaryWidgetModel?.widgetType, adapter.secondaryWidgetModel?.widgetHeading)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ex: Exception) {

        }
    }
}
