/*
 * Fetches a document by slug through DocumentApi and folds the response, or any thrown Exception,
 * into an ApiResult for the caller.
 */
package com.galbenia.dallalia.data.remote

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.data.remote.api.DocumentApi
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Document
import javax.inject.Inject

class DocumentRepository @Inject constructor(
    private val documentApi: DocumentApi
) {
    suspend fun getDocument(slug: String): ApiResult<Document> = try {
        val resp = documentApi.getDocument(slug)
        val document = resp.body()
        // A successful status with a null body still becomes an Error carrying the HTTP code.
        if (resp.isSuccessful && document != null) {
            ApiResult.Success(document)
        } else {
            ApiResult.Error(resp.code(), resp.parseErrorMessage(""))
        }
    } catch (e: Exception) {
        ApiResult.Error(message = e.message ?: "Unknown error", throwable = e)
    }
}
