/*
 * Loads tab items page by page for a paging list, using integer page indices that start at 0. Each
 * load copies the shared request with the page number, posts it through the request factory with a
 * per-page cache key, and waits for the response flow to finish. A success passes the response's
 * favorite carousel IDs to the callback and saves them to preferences. A failure that still
 * carries data reads the saved IDs back instead.
 */
package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.analytics.AppConfig
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.buildUserCacheKey
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsDataRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsDataResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import kotlinx.coroutines.flow.toList

/**
 * Paging 3 source that loads `TabsData` items from the E-Commerce API in pages.
 *
 * @property context Context passed from caller
 * @property tabsDataRequest The request to use for the API call
 * @property customKtorRequest The request factory for API calls
 * @property numOfOffScreenPage Number of off-screen pages; stored but not used by this source
 * @property onFavCarousalIdsReceived Callback for favorite carousel IDs
 */
class TabsDataPagingSource(
    val context: Context,
    val tabsDataRequest: TabsDataRequest,
    private val customKtorRequest: CustomKtorRequest,
    private val numOfOffScreenPage: Int = 4,
    private val onFavCarousalIdsReceived: (String?) -> Unit
) : PagingSource<Int, TabsData>() {

    /**
     * A null key means the first load, so paging starts at page 0.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TabsData> {
        val position = params.key ?: 0
        val pageSize = params.loadSize
        // The key joins showing option, merchant identifier and page index, so each page of each
        // tab has its own cache entry.
        val cacheKey = context.buildUserCacheKey("e_commerce/tabsData_${tabsDataRequest.showingOption}_${tabsDataRequest.merchantIdentifier}_$position")

        AppLogger.logDebug(
            "api_ecommerce_data",
            "lunchApiRequest -> pageIndex $position pageSize $pageSize cache_key = $cacheKey"
        )

        return try {
            // Compose the request page details using existing tabsDataRequest
            val tabsDataRequestBlock = tabsDataRequest.copy(pageNumber = position.toString())

            val responseFlow = customKtorRequest.postRequest<TabsDataResponse>(
                    cacheKey,
                    CacheUtils.CacheTime.TIME_60_MINUTES,
                    "e_commerce/tabsData",
                    null,
                    true,
                    "",
                    AppConfig.getBaseUrl(),
                    tabsDataRequestBlock
            )

            // toList suspends until the flow completes, and only its final emission is kept, so
            // earlier emissions are discarded.
            val response = responseFlow.toList().lastOrNull()

            if (response == null) {
                AppLogger.logDebug("api_ecommerce_data", "final emission NULL")
                // An empty flow gives an empty page with no keys, which stops paging in both
                // directions.
                LoadResult.Page(emptyList(), null, null)
            } else {
                val data = when (response) {
                    is ApiResources.Success -> {
                        AppLogger.logDebug("api_ecommerce_data", "Response  success is -> ${response.data}....")
                        AppLogger.logDebug("api_ecommerce_data", "Response  success is -> ${response.data?.favCarousalIds}....")

                        response.data?.let {
                            // The callback may get null here, while preferences store an empty
                            // string in its place.
                            onFavCarousalIdsReceived(it.favCarousalIds)
                            PrefUtils.saveECommerceFavIds(context, it.favCarousalIds ?: "")
                        }

                        response.data?.tabsData ?: emptyList()
                    }
                    is ApiResources.Failure -> {
                        AppLogger.logDebug("api_ecommerce_data", "lunchApiRequest  Response  failure data SOURCE IS CACHE ->${response.data}")
                        // Failure data is logged as coming from the cache, so the IDs come from
                        // the last saved success rather than from this response.
                        response.data?.let {
                            val favIds = PrefUtils.getECommerceFavIds(context)
                            onFavCarousalIdsReceived(favIds)
                        }
                        response.data?.tabsData ?: emptyList()
                    }
                    else -> {
                        // Any other result type gives an empty list, which sets nextKey to null
                        // below and ends forward paging.
                        AppLogger.logDebug("api_ecommerce", "lunchApiRequest ->Response else...... ")
                        emptyList()
                    }
                }

                AppLogger.logDebug("api_ecommerce", "return Data to UI  TAB DATA size -> ${data.size}")

                // Simple key logic: paging going forward by 1, no next page if data empty
                val nextKey = if (data.isEmpty()) null else position + 1
                // For example, position 3 with 20 items gives prevKey 2 and nextKey 4. An empty
                // page at position 3 gives nextKey null.
                val prevKey = if (position == 0) null else position - 1

                LoadResult.Page(data = data, prevKey = prevKey, nextKey = nextKey)
            }
        } catch (e: Exception) {
            // Any exception becomes an error result instead of being thrown to the paging library.
            AppLogger.logError("api_ecommerce_data", "Exception -> $e")
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, TabsData>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // A page with prevKey 2 refreshes from key 3. The first page, with prevKey null and
            // nextKey 1, refreshes from 0. If both keys are null, this returns null and the load
            // restarts at page 0.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
