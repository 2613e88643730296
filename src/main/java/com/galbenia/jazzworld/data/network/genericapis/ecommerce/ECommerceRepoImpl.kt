/*
 * Exposes e-commerce tab content as paged flows and sends favourite-widget calls as single POST
 * requests. Both tab methods build a Pager whose factory hands the shared context and
 * CustomKtorRequest to a new paging source. The two favourite calls use that same
 * CustomKtorRequest and read the user token at the moment they run.
 */
package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.analytics.AnalyticsParams
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.FavUnFavRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.FavouriteWidgetRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsDataRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsListRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.FavUnFavResponse
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import kotlinx.coroutines.flow.Flow

class ECommerceRepoImpl(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest
) : ECommerceRepo {

    /**
     * The callback is passed unchanged to TabsDataPagingSource, which decides when it runs.
     */
    override fun getTabsData(
        request: TabsDataRequest,
        tabType: Int,
        tabId: Int,
        onFavCarousalIdsReceived: (String?) -> Unit
    ): Flow<*> {
        // Pages hold 10 items and the first load is also 10. No placeholders are used, and the
        // next page loads once the list is within 1 item of its edge. maxSize 500 keeps at most 50
        // pages in memory, which meets Paging's limit of at least pageSize + 2 × prefetchDistance
        // = 12. The factory lambda runs again after each invalidation, because a PagingSource
        // cannot be reused.
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = 10,
                maxSize = 500
            ),
            pagingSourceFactory = {
                TabsDataPagingSource(
                    context,
                    request,
                    customKtorRequest,
                    tabId,
                    onFavCarousalIdsReceived
                )
            }).flow
    }

    override fun getTabsList(
        request: TabsListRequest,
        tabType: Int,
        tabId: Int
    ): Flow<*> {
        // Uses the same paging settings as getTabsData, but its source takes no callback.
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = 10,
                maxSize = 500
            ),
            pagingSourceFactory = {
                TabsListPagingSource(
                    context,
                    request,
                    customKtorRequest,
                    tabId
                )
            }).flow
    }

    /**
     * Sends the request body to e_commerce/favouriteWidget with a one-minute cache time.
     */
    override suspend fun setFavUnFavWidget(request: FavUnFavRequest): Flow<*> {
        return customKtorRequest.postRequest<FavUnFavResponse>(
                null,
                CacheUtils.CacheTime.TIME_1_MINUTES,
                "e_commerce/favouriteWidget",
                null,
                true,
                "",
                AnalyticsParams.getUserToken(),
                request
        )
    }

    /**
     * Null widgetIds are passed on as they are. The body adds a fixed "50" next to the ids, and
     * the cache time is thirty minutes.
     */
    override suspend fun getFavCarousal(widgetIds: String?): Flow<*> {
        return customKtorRequest.postRequest<TabsData>(
                null,
                CacheUtils.CacheTime.TIME_30_MINUTES,
                "e_commerce/get/favouriteCarousal",
                null,
                true,
                "",
                AnalyticsParams.getUserToken(),
                FavouriteWidgetRequest(
                    widgetIds,
                    "50"
                )
        )
    }
}
