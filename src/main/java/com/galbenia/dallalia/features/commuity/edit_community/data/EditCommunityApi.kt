/*
 * Declares a Retrofit endpoint that sends a multipart PATCH to v2/groups/{groupId} with any mix of
 * name, description, coordinates, profile picture and cover photo.
 */
package com.galbenia.dallalia.features.commuity.edit_community.data

import com.galbenia.dallalia.features.commuity.edit_community.data.model.EditCommunityResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.Part
import retrofit2.http.Path

interface EditCommunityApi {
    
    @Multipart
    @PATCH("v2/groups/{groupId}")
    suspend fun updateCommunity(
        @Path("groupId") groupId: Int,
        @Part("name") name: RequestBody? = null,
        @Part("description") description: RequestBody? = null,
        @Part("coordinates") coordinates: RequestBody? = null,
        @Part profilePic: MultipartBody.Part? = null,
        @Part coverPhoto: MultipartBody.Part? = null
    ): Response<EditCommunityResponse>
}
