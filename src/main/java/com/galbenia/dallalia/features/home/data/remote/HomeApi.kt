/*
 * Declares the Retrofit endpoints for the home screen's videos, discover feed, top-level interests
 * and audio circles; each suspends and returns the raw Response, so callers check the status and
 * body themselves.
 */
package com.galbenia.dallalia.features.home.data.remote

import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import com.galbenia.dallalia.features.home.data.model.VideoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApi {
    @GET("v2/videos")
    suspend fun getVideos(
        @Query("type") type: String
    ): Response<VideoResponse>
    /**
     * Retrofit drops null query values, so a null cursor sends no cursor parameter; by default the
     * request asks for 10 items ranked by most_relevant.
     */
    @GET("v2/feeds/discover")
    suspend fun getNewOnSocial(
        @Query("pageSize") pageSize: Int = 10,
        @Query("discovery_type") discoveryType: String = "most_relevant",
        @Query("cursor") cursor: String? = null
    ): Response<FeedResponse>
    @GET("v2/interests/top-level")
    suspend fun getCategories(): Response<List<Category>>
    /**
     * Only status is required; pageSize, lastSeenId and lastSeenDate are left out of the URL while
     * null.
     */
    @GET("v3/audio-circles")
    suspend fun getAudioCircles(
        @Query("status") status: String,
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<AudioCircleResponse>

}
