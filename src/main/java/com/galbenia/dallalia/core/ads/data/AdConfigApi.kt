/*
 * Retrofit endpoint that fetches the banner ad config for one platform; returning the raw Response
 * lets callers inspect the status code.
 */
package com.galbenia.dallalia.core.ads.data

import com.galbenia.dallalia.core.ads.data.model.AdConfigResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AdConfigApi {
    @GET("v2/config/banner")
    suspend fun getAdConfig(@Query("platform") platform: String): Response<AdConfigResponse>
}
