/*
 * Fetches one Document by its slug, sent as a required query parameter.
 */
package com.galbenia.dallalia.data.remote.api

import com.galbenia.dallalia.entity.Document
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DocumentApi {
    @GET("documents")
    suspend fun getDocument(@Query("slug") slug: String): Response<Document>
}
