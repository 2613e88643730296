/*
 * Logs a card-widget screen event for the first game of the carousel, in a block typed to match
 * what Anko's doAsync runs in the background. The title is read from the shared game list at run
 * time, while the id, type and heading come from the adapter's games widget model.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.concurrent.atomic.AtomicReference

internal class MultipleTypeAdapterGamesRecyclerViewHolderSetGamesDetailClosure3(private val adapter: MultipleTypeAdapter,private val gameList: AtomicReference<ArrayList<WidgetCarousalModel>?>): (AnkoAsyncContext<MultipleTypeAdapter.GamesRecyclerViewHolder>) -> Unit {
    override fun invoke(ac: AnkoAsyncContext<MultipleTypeAdapter.GamesRecyclerViewHolder>) {
        try {
            if (adapter.getGamesCarouselModel() != null) {
                try {
                    // A null game list sends a null title, while an empty list makes get(0) throw,
                    // and the inner catch prints that instead of logging.
                    LogEvents.instance.logCardWidgetScreen(
                        AppConstants.AnalyticsSettings.instance.getAnalyticsValue(),
                        gameList.get()?.get(0)?.title,
                        adapter.getGamesWidgetModel()?.widgetId,
                        adapter.getGamesWidgetModel()?.widgetType,
                        adapter.getGamesWidgetModel()?.widgetHeading
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        } catch (e: Exception) {
        }
    }
}
