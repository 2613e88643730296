/*
 * Fetches three dashboard payloads by posting to fixed widget-dashboard endpoints through
 * CustomKtorRequest, each with a sixty-minute cache time. Every method derives a cache key from
 * the Context and its URL part, chooses a stub name, and hands both to postRequest. Each method
 * also passes a source screen and the request body to postRequest. The URL part is passed twice,
 * and each call sets the same true flag. Explore-more and offers build their keys with
 * buildUserCacheKey, while the carousel uses buildCacheKey.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.GetDashboardOffersRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import app.analytics.AppConfig
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.DashboardOffersResponse
import app.util.buildCacheKey
import app.util.buildUserCacheKey

class DashboardRevampRepoImp @Inject constructor(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest
) : DashboardRevampRepo {

    override suspend fun getDashboardExploreMore(request: EligibleWidgetRequestRevamp) = run {
        val stubName = "stubAPIDashboardExploreMore"
        val urlPart = "widget-dashboard/get/moreexplore"
        val cacheKey = context.buildUserCacheKey(urlPart)
        // This endpoint has no caller-supplied screen, so the current one is used
        val sourceScreen = AppConfig.currentScreenName()
        val cacheTime = CacheUtils.CacheTime.TIME_60_MINUTES

        customKtorRequest.postRequest<CarousalRevampResponse>(
            cacheKey, cacheTime, urlPart, stubName, true, urlPart, sourceScreen, request
        )
    }

    override suspend fun getDashboardOffers(
        widgetIds: String?, sourceScreen: String
    ) = run {
        // The nullable widgetIds value goes into the request body unchanged, so a null id list is
        // still posted rather than rejected here.
        val reqObj = GetDashboardOffersRequest(widgetIds)
        val stubName = "stubAPIDashboardOffers"
        val urlPart = "widget-dashboard/get/dashboardoffers"
        val cacheKey = context.buildUserCacheKey(urlPart)
        val cacheTime = CacheUtils.CacheTime.TIME_60_MINUTES

        customKtorRequest.postRequest<DashboardOffersResponse>(
            cacheKey, cacheTime, urlPart, stubName, true, urlPart, sourceScreen, reqObj
        )
    }

    override suspend fun getWidgetCarousal(
        request: EligibleWidgetRequestRevamp, sourceScreen: String
    ) = run {
        val urlPart = "widget-dashboard/get/widgetcarousal"
        // This key comes from buildCacheKey instead of buildUserCacheKey as in the other two
        // methods, so whether the keys differ depends on those helpers.
        val cacheKey = buildCacheKey(context, urlPart)
        val cacheTime = CacheUtils.CacheTime.TIME_60_MINUTES
        // Only an exact "home_revamp" selects the first stub; any other showingOption, including a
        // different letter case, selects the Omno stub.
        val stubName = when (request.showingOption) {
            "home_revamp" -> "stubAPIWidgetDashboardCarousal"
            else -> "stubAPIWidgetDashboardCarousalOmno"
        }

        customKtorRequest.postRequest<CarousalRevampResponse>(
            cacheKey, cacheTime, urlPart, stubName, true, urlPart, sourceScreen, request
        )
    }
}
