package com.galbenia.dallalia.features.pickinterests.data.remote

import com.galbenia.dallalia.features.pickinterests.data.model.InterestsResponse
import com.galbenia.dallalia.features.pickinterests.data.model.SubmitInterestRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InterestsApi {
    /**
     * Returns the full list in one response; nothing here pages the results.
     */
    @GET("v2/interests/top-level")
    suspend fun getInterests(
    ): Response<List<InterestsResponse>>

    /**
     * The body defaults to null, but the HTTP client refuses a null body; a skip posts an empty id list.
     */
    @POST("v2/users/onboarding/interests")
    suspend fun submitUserInterests(
        @Query("action") action: String,
        @Body request: SubmitInterestRequest? = null
    ): Response<InterestsResponse>
}
