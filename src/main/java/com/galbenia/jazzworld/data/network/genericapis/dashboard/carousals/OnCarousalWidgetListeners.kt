/*
 * Callback contract for the carousel data source: delivers a list of carousel items on success, or
 * a failure text with an optional code.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList

interface OnCarousalWidgetListeners {
    fun onCarousalWidgetSuccess(dynamicDashboardCarousalResponse: ArrayList<CarousalWidgetIdList>?)

    fun onCarousalWidgetFailed(errorText: String?, errorCode: String = "")

    /** A failure known only by its text. */
    fun onCarousalWidgetError(errorText: String?) = onCarousalWidgetFailed(errorText)
}
