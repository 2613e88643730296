/*
 * Wraps the Retrofit call in an ApiResult. It returns Success only for a 2xx response that has a
 * body; otherwise it returns an Error carrying the HTTP code or the exception.
 */
package com.galbenia.dallalia.core.ads.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.core.ads.data.model.AdConfigResponse
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class AdConfigRepository @Inject constructor(
    private val adConfigApi: AdConfigApi
) {
    suspend fun getAdConfig(platform: String): ApiResult<AdConfigResponse> {
        return try {
            val response = adConfigApi.getAdConfig(platform)
            // A 2xx response with no body, such as a 204, is still reported as an Error.
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(
                    code = response.code(),
                    message = response.parseErrorMessage("")
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being turned into an
            // Error.
            throw e
        } catch (e: Exception) {
            // Network and parsing failures end up here, so no HTTP code is passed.
            ApiResult.Error(message = e.message ?: "Unknown error", throwable = e)
        }
    }
}
