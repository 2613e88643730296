package com.galbenia.dallalia.features.pickinterests.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.pickinterests.data.model.InterestsResponse
import com.galbenia.dallalia.features.pickinterests.data.model.SubmitInterestRequest
import com.galbenia.dallalia.features.pickinterests.data.remote.InterestsApi
import javax.inject.Inject

class InterestsRepository @Inject constructor(
    private val interestsApi: InterestsApi
) {
    
    /**
     * Fetch available interests from the API
     */
    suspend fun getInterests(): ApiResult<List<InterestsResponse>> {
        return try {
            val response = interestsApi.getInterests()
            val body = response.body()
            // A successful status with an empty body is reported as an error carrying that status
            // code.
            if (response.isSuccessful && body != null) {
                ApiResult.Success(body)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            // Network or parsing failures become an Error with no status code instead of
            // propagating; a null exception message falls back to a fixed text.
            ApiResult.Error(message = e.message ?: "Unknown error", throwable = e)
        }
    }
    
    /**
     * Submit the user's interests with the given action.
     * @param action Action to send with the request
     * @param interestIds Interest IDs to submit, or null to send an empty list
     */
    suspend fun submitUserInterests(
        action: String,
        interestIds: List<Int>? = null
    ): ApiResult<Unit> {
        return try {
            // The HTTP client refuses a null body, so a null list is sent as a request object with
            // no IDs, as an empty list is.
            val body = SubmitInterestRequest(interestIds ?: emptyList())
            val response = interestsApi.submitUserInterests(action = action, request = body)
            // Any response body is ignored here, so only the status code decides success.
            if (response.isSuccessful) {
                ApiResult.Success(Unit)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.message ?: "Unknown error", throwable = e)
        }
    }
}
