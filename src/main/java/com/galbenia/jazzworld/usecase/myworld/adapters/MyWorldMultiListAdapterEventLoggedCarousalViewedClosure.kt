/*
 * Logs that a My World card was viewed, run off the main thread by doAsync:
 * LogEvents.logCardWidgetScreen gets the session id first, then the first carousel title, widget
 * id, type and heading. A null model logs nothing, and exceptions do not reach the caller.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldMultiListAdapterEventLoggedCarousalViewedClosure(private val widgetModelList: WidgetMainResponseList?) :
    (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        try {
            widgetModelList?.let {
                try {
                    // An empty, non-null carousel list sends an empty title; a null list falls to
                    // the other branch and sends a null title.
                    if (it.carouselWidgetList?.isEmpty() == true) {
                        LogEvents.logCardWidgetScreen(
                            AppConstants.AnalyticsSettings.currentSessionId(),
                            "",
                            it.widgetId,
                            it.widgetTypeFormated,
                            it.widgetHeading
                        )

                    } else {
                        LogEvents.logCardWidgetScreen(
                            AppConstants.AnalyticsSettings.currentSessionId(),
                            it.carouselWidgetList?.get(
                                0
                            )?.title,
                            it.widgetId,
                            it.widgetTypeFormated,
                            it.widgetHeading
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }
    }
}
