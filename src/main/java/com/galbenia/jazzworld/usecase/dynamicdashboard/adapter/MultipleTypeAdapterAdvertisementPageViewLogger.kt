/*
 * Reports an impression of one ad-space page to analytics, pairing the title at the given position
 * with the adapter's ad-space widget id, type, heading and source, as a block taking an Anko async
 * context.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext

class MultipleTypeAdapterAdvertisementPageViewLogger(
    private val pagerList: ArrayList<AdSpaceModel>?,
    private val position: Int,
    private val adapter: MultipleTypeAdapter
) : (AnkoAsyncContext<*>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<*>) {
        // A null list or widget model logs nulls; an out-of-range position throws and is caught,
        // so nothing is logged.
        try {
            LogEvents.logCardWidgetScreen(
                AppConstants.AnalyticsSettings.widgetSource(),
                pagerList?.get((position))?.title,
                (adapter?.adSpaceWidgetModel)?.widgetId,
                (adapter?.adSpaceWidgetModel)?.widgetType,
                (adapter?.adSpaceWidgetModel)?.widgetHeading
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
