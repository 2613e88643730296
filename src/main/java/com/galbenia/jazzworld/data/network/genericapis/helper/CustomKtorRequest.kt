package com.galbenia.jazzworld.data.network.genericapis.helper

import android.content.Context
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import G9.a_2
import qb.f_2
import qb.h_2
import javax.inject.Inject

class CustomKtorRequest @Inject constructor(val context: Context, val client: a_2) {

    suspend inline fun <reified Response> postRequest(
        msaEndPoint: String?,
        monoEndPoint: String? = "",
        cacheKey: String? = null,
        requestModel: AbstractBaseRequest? = null,
        sourceScreen: String?,
        isLoadDefaultCacheData: Boolean = false,
        cacheDefaultTime: Long = CacheUtils.CacheTime.TIME_30_MINUTES,
        stubApiKey: String? = null
    ): f_2<NetworkResponse<Response>> =

        h_2.i<NetworkResponse<Response>> {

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
