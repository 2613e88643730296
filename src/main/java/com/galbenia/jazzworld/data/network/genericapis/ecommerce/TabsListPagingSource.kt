/*
 * Loads pages of e-commerce tab lists for Jetpack Paging by posting a copy of the TabsListRequest
 * with the requested page number, then mapping the result to a page. The request goes through
 * CustomKtorRequest with a per-user cache key for each merchant and page. load collects the whole
 * response flow and decides only from its last emission. getRefreshKey turns the list position
 * back into a page number when paging restarts.
 */
package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.analytics.AppConfig
import app.util.AppLogger
import app.util.buildUserCacheKey
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsListRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsList
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsListResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import kotlinx.coroutines.flow.toList

class TabsListPagingSource(
    val context: Context,
    val request: TabsListRequest,
    private val customKtorRequest: CustomKtorRequest,
    private val numOfOffScreenPage: Int) : PagingSource<Int, TabsList>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TabsList> {
        //Start refresh at page 0 if undefined.
        val nextPageNumber = params.key ?: 0
        val nextPageSize = params.loadSize
        // Because the key holds both merchant and page number, each page is cached on its own, so
        // merchant M page 2 gives "e_commerce/tabList-M_2" before the user part is added.
        val cacheKey = context.buildUserCacheKey("e_commerce/tabList-" + request.merchantIdentifier + "_" + nextPageNumber)
        AppLogger.debug("api_ecommerce", "lunchApiRequest -> pageIndex $nextPageNumber pageSize $nextPageSize cache_key = $cacheKey")
        return try {
            // The local copy shadows the request property, so the constructor request keeps its
            // own page number and each load sends only its page, passed as a string: page 3
            // becomes "3".
            val request = request.copy(pageNumber = nextPageNumber.toString())
            var tabsList: List<TabsList> = listOf()
            val baseUrl = AppConfig.getBaseUrl()
            // toList suspends until the flow completes, so load returns only after every emission,
            // for example a cached value and then the network value, has arrived.
            val tabList: List<ApiResources<TabsListResponse>> = customKtorRequest.postRequest<TabsListResponse>(
                    cacheKey,
                    CacheUtils.CacheTime.TIME_60_MINUTES,
                    "e_commerce/tabList",
                    null,
                    true,
                    "",
                    baseUrl,
                    request
            ).toList()

            // last() throws NoSuchElementException if the flow emitted nothing; the catch below
            // turns that into LoadResult.Error.
            tabList.last().let { apiResponse ->
                when (apiResponse) {
                    is ApiResources.Success<TabsListResponse> -> {
                        AppLogger.debug("api_ecommerce", "Response  success is -> ${apiResponse.data}....")
                        tabsList = apiResponse.data?.tabsList ?: listOf()
                    }
                    is ApiResources.Failure<TabsListResponse> -> {
                        AppLogger.debug("api_ecommerce", "lunchApiRequest  Response  failure is ->${apiResponse.data}")
                        // Offline the failure carries the cached page; without one the load fails.
                        tabsList = apiResponse.data?.tabsList
                            ?: return LoadResult.Error(Exception("Tab list request failed for page $nextPageNumber"))
                    }
                    else -> {
                        // Any other state leaves tabsList empty, so an empty page with no next key
                        // is returned and appending stops.
                        AppLogger.debug("api_ecommerce", "lunchApiRequest ->Response else...... ")
                    }
                }

            }
            AppLogger.debug("api_ecommerce", "return Data to UI  TAB LIST size -> ${tabsList.size}")

            // Page 0 has no previous key, and an empty result ends the list. Page 2 with 10 items
            // gives prevKey 1 and nextKey 3.
            LoadResult.Page(
                tabsList,
                prevKey = if (nextPageNumber == 0) null else nextPageNumber - 1,
                nextKey = if (tabsList.isEmpty()) null else nextPageNumber + 1
            )
        } catch (e: Exception) {
            // Failures in building the key, sending the request or collecting the flow all become
            // an error result instead of propagating to Paging.
            LoadResult.Error(e)
        }
    }

    /**
     * Recovers the page nearest the anchor from its neighbours' keys: prevKey 1 gives 2, and page
     * 0 (prevKey null, nextKey 1) gives 0. It returns null when there is no anchor, and Paging
     * then falls back to its initial key.
     */
    override fun getRefreshKey(state: PagingState<Int, TabsList>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }


    }

}
