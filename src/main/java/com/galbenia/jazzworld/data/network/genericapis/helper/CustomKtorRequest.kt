package com.galbenia.jazzworld.data.network.genericapis.helper

import android.content.Context
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class CustomKtorRequest @Inject constructor(val context: Context, val client: HttpClient) {

    suspend inline fun <reified Response> postRequest(
        msaEndPoint: String?,
        monoEndPoint: String? = "",
        cacheKey: String? = null,
        requestModel: AbstractBaseRequest? = null,
        sourceScreen: String?,
        isLoadDefaultCacheData: Boolean = false,
        cacheDefaultTime: Long = CacheUtils.CacheTime.TIME_30_MINUTES,
        stubApiKey: String? = null
    ): Flow<NetworkResponse<Response>> =

        flow<NetworkResponse<Response>> {

            // The MSA endpoint fills both arguments; a null endpoint becomes an empty string.
            val apiUrl = NetworkConstants.generateUrl(
                apiUrl = msaEndPoint ?: "",
                msaEndPoint = msaEndPoint ?: ""
            )

            val response: Response = client.post {
                url(PostRequestUrl(apiUrl, this))

                // Without a request model the post goes out with no body.
                if (requestModel != null)
                    setBody(requestModel)

            }.body()
            // Exactly one Success is emitted per call.
            this.emit(NetworkResponse.Success(response))

        }
}
