package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import navigation.NavigationEventFlow

/**
 * Each call suspends and may return null instead of a flow; callers must handle null before
 * collecting navigation events.
 */
interface DashboardRevampRepo  {

    // Carousal widget
    suspend fun getWidgetCarousal(request: EligibleWidgetRequestRevamp, sourceScreen: String): NavigationEventFlow?
    // Explore more offers
    suspend fun getDashboardExploreMore(request: EligibleWidgetRequestRevamp): NavigationEventFlow?
    // Dashboard offers
    suspend fun getDashboardOffers(
        widgetIds: String?,
        sourceScreen: String
    ): NavigationEventFlow?
}
