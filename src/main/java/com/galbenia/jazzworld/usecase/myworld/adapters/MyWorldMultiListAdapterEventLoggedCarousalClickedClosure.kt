/*
 * Logs a click on a My World card off the main thread when doAsync runs it: the first carousel
 * item's title, the widget's id, type, heading and redirection type, and the current session id go
 * to LogEvents.logCardWidget. A null model logs nothing, and exceptions are printed or dropped
 * without reaching the caller.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldMultiListAdapterEventLoggedCarousalClickedClosure(private val widgetModelList: WidgetMainResponseList?) :
    (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        try {
            widgetModelList?.let {
                try {
                    // Only an empty, non-null carousel list sends an empty title; a null list
                    // takes the other branch and sends a null title.
                    if (it.carouselWidgetList?.isEmpty() == true) {
                        LogEvents.logCardWidget(
                            "",
                            it.widgetId,
                            it.widgetTypeFormated,
                            it.widgetHeading,
                            it.redirectionType, AppConstants.AnalyticsSettings.currentSessionId()
                        )
                    } else {
                        LogEvents.logCardWidget(
                            it.carouselWidgetList?.get(
                                0
                            )?.title,
                            it.widgetId,
                            it.widgetTypeFormated,
                            it.widgetHeading,
                            it.redirectionType, AppConstants.AnalyticsSettings.currentSessionId()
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
