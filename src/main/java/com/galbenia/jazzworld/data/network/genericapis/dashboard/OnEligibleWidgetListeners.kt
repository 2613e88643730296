package com.galbenia.jazzworld.data.network.genericapis.dashboard

import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponseWidgetList

/** Receives the dashboard widgets the user is eligible for (EligibleWidgetRemoteDataSource.requestEligibleWidgets). */
interface OnEligibleWidgetListeners {
    fun onEligibleWidgetSuccess(data: DynamicDashboardResponseWidgetList?)

    /** errorCode is empty unless the server named one. */
    fun onEligibleWidgetFailed(message: String?, errorCode: String = "")
}
