/*
 * Contract for fetching dashboard data asynchronously, with the outcome delivered to a callback
 * and a way to cancel the pending request.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.dashboard

import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources

interface DashboardDataRemoteDataSource {
    fun requestForDashboardData(selfWidgetOff: Int,onResult: (ApiResources<DashboardResponse?>) -> Unit)
    fun clearData()
}
