/*
 * Declares a suspending Retrofit GET to the unified search endpoint; returning Response lets
 * callers check HTTP status before reading the body.
 */
package com.galbenia.dallalia.features.discover_search.data.remote

import com.galbenia.dallalia.features.discover_search.data.remote.model.UnifiedSearchResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit API interface for discover search endpoints
 */
interface DiscoverSearchApi {

    /**
     * Retrofit leaves a null cursor out of the URL, so by default only page, pageSize, type and
     * query are sent.
     */
    @GET("v2/search/unified-search")
    suspend fun unifiedSearch(
        @Query("query") query: String,
        @Query("type") type: String = "all",
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("cursor") cursor: String? = null
    ): Response<UnifiedSearchResponse>
}
