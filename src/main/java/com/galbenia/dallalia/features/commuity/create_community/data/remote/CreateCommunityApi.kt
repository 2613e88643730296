/*
 * Declares the Retrofit call that creates a community through a multipart POST to v2/groups. Each
 * text field travels as a RequestBody under the form name in its @Part annotation. The two images
 * travel as ready-built MultipartBody.Part values. The raw Response is returned, so callers read
 * the HTTP status and body themselves.
 */
package com.galbenia.dallalia.features.commuity.create_community.data.remote

import com.galbenia.dallalia.features.commuity.create_community.data.model.CreateCommunityResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface CreateCommunityApi {

    @Multipart
    @POST("v2/groups")
    suspend fun createCommunity(
        // Required Parts
        @Part("name") name: RequestBody,
        @Part("categories") categories: RequestBody,
        @Part("guidelinePolicy") guidelinePolicy: RequestBody,
        @Part("groupKind") groupKind: RequestBody,
        @Part("accessLevel") accessLevel: RequestBody,
        @Part("coordinates") coordinates: RequestBody,

        // Optional Parts
        @Part("description") description: RequestBody? = null,
        @Part("guidelineSource") guidelineSource: RequestBody? = null,

        // Image Parts (Optional)
        @Part profilePic: MultipartBody.Part? = null,
        @Part coverPhoto: MultipartBody.Part? = null
    ): Response<CreateCommunityResponse>

}
