package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

/**
 * Each call suspends and returns the request's flow of ApiResources states.
 */
interface DashboardRevampRepo  {

    // Carousal widget
    suspend fun getWidgetCarousal(request: EligibleWidgetRequestRevamp, sourceScreen: String): Flow<ApiResources<*>>
    // Explore more offers
    suspend fun getDashboardExploreMore(request: EligibleWidgetRequestRevamp): Flow<ApiResources<*>>
    // Dashboard offers
    suspend fun getDashboardOffers(
        widgetIds: String?,
        sourceScreen: String
    ): Flow<ApiResources<*>>
}
