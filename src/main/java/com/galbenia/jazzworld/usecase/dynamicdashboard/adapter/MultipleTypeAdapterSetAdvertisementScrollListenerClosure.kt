/*
 * Logs an ad-space impression for the first page, sending its title with the widget source and the
 * adapter's ad-space widget id, type and heading.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext

class MultipleTypeAdapterSetAdvertisementScrollListenerClosure(
    private val pagerList: ArrayList<AdSpaceModel>?,
    private val adapter: MultipleTypeAdapter
) : (AnkoAsyncContext<MultipleTypeAdapter>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<MultipleTypeAdapter>) {
        try {
            // Index 0 is fixed, so an empty list throws; the catch prints it and no event is sent.
            LogEvents.logCardWidgetScreen(
                AppConstants.AnalyticsSettings.widgetSource(),
                pagerList?.get((0))?.title,
                (adapter?.adSpaceWidgetModel)?.widgetId,
                (adapter?.adSpaceWidgetModel)?.widgetType,
                (adapter?.adSpaceWidgetModel)?.widgetHeading
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
