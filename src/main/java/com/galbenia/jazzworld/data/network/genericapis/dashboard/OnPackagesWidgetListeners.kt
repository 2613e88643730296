package com.galbenia.jazzworld.data.network.genericapis.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData

/** Receives the packages of the dashboard's package widgets (PackagesWidgetRemoteDataSource.requestPackagesWidget). */
interface OnPackagesWidgetListeners {
    fun onPackagesWidgetSuccess(packageResponseData: PackageResponseData?)

    /** errorCode is empty unless the server named one. */
    fun onPackagesWidgetFailed(errorText: String?, errorCode: String = "")
}
