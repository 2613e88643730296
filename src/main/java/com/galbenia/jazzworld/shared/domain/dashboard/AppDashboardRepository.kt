package com.galbenia.jazzworld.shared.domain.dashboard

import android.content.Context
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource

/** The dashboard data (usage, balance) for the screens that show the user's consumption. */
class AppDashboardRepository(
    private val context: Context,
    private val appDashboardRemoteDataSource: AppDashboardRemoteDataSource
) {
    /** Results reach the caller only through the listener. */
    fun refreshDashboard(isRefresh: Boolean, isRefreshPressed: Boolean, selfWidgetOff: Int, listeners: AppDashboardListeners) {
        appDashboardRemoteDataSource.requestForDashboardData(context, isRefresh, isRefreshPressed, selfWidgetOff, listeners)
    }
}
