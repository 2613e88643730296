/*
 * Declares the suspend operations the faith section uses to load its content, streaming lists,
 * widget carousel and locations. An implementation supplies the data, and callers collect the
 * flows or read the nullable responses.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.data.appmodels.islamic.request.FaithSectionRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.StreamingRequest
import com.galbenia.jazzworld.data.appmodels.islamic.response.LocationsResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse

import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

/**
 * Data source contract for the faith section. Each call suspends, and most return a
 * flow of ApiResources rather than a raw response.
 */
interface FaithSectionRepo {

    suspend fun getFaithSectionData(
        faithSectionRequest: FaithSectionRequest
    ): Flow<ApiResources<*>>

    suspend fun getStreamingData(
        request: StreamingRequest
    ): Flow<ApiResources<*>>

    suspend fun getWidgetCarousal(
        request: EligibleWidgetRequestRevamp, sourceScreen: String): Flow<ApiResources<*>>

    /**
     * Unlike the flow-returning calls, these return the response itself or null, so callers detect
     * missing data by a null check rather than through ApiResources states.
     */
    suspend fun getLocations(
    ): LocationsResponse?

    suspend fun getStreamingIslamicTilawatData(): StreamingResponse?

    suspend fun getStreamingIslamicStoriesData(): StreamingResponse?
}
