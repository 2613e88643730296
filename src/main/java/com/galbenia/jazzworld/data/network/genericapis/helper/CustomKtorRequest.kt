package com.galbenia.jazzworld.data.network.genericapis.helper

import android.content.Context
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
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

    /**
     * Posts [requestModel] in the signed request envelope to [url] (an absolute address as given,
     * else the endpoint under the MSA base URL; empty: [apiEndpoint]) and emits Loading, then one
     * Success or Failure as toApiSuccess/toApiError make them. A valid copy cached under
     * [parentCachingKey] answers without a request; a successful answer is cached under it (an
     * empty key caches nothing, as null).
     * Offline, the cached copy (if any) comes back in a Failure with the no-connectivity message.
     * [msisdn] is the source the request is logged with.
     */
    suspend inline fun <reified Response> postRequest(
        parentCachingKey: String?,
        cacheTime: Long = CacheUtils.CacheTime.TIME_30_MINUTES,
        apiEndpoint: String,
        headerValue: String? = null,
        mobileWrapperRequest: Boolean = false,
        url: String = "",
        msisdn: String? = "",
        requestModel: Any? = null
    ): Flow<ApiResources<Response>> = flow {
        emit(ApiResources.Loading())
        val cacheKey = parentCachingKey?.ifEmpty { null }
        val cache = cacheKey?.let { NetworkCacheManager.getCacheData(context, Response::class.java, it, cacheTime, 0L) }
        if (cache?.data != null && cache.isValidTime()) {
            emit(ApiResources.Success(cache.data as Response, ResponseState(getCacheErrorMsg.errorCode, getCacheErrorMsg.errorMessage)))
            return@flow
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            emit(ApiResources.Failure(cache?.data as Response?, ErrorState(context.getString(R.string.error_msg_no_connectivity), getCacheErrorMsg.errorCode)))
            return@flow
        }
        val timeStamp = System.currentTimeMillis().toString()
        val result = try {
            val apiUrl = NetworkConstants.generateUrl(url.ifEmpty { apiEndpoint }, apiEndpoint)
            val answer = client.post {
                url(PostRequestUrl(apiUrl, this))
                setBody(TextContent(AppUtils.toJsonString(requestBaseHeader(context, requestModel, timeStamp)), ContentType.Application.Json))
            }.bodyAsText()
            toApiSuccess<Response>(context, answer, timeStamp, apiEndpoint, msisdn ?: "")
        } catch (e: Exception) {
            e.toApiError<Response>(context, apiEndpoint, msisdn ?: "")
        }
        if (result is ApiResources.Success && result.data != null && cacheKey != null)
            NetworkCacheManager.setCacheData(context, result.data, Response::class.java, cacheKey)
        emit(result)
    }

    /** The older form: [retrievePath] under [baseUrl], cached under [oldUrl] when [_cache] is set. */
    suspend inline fun <reified Response> postRequest(
        oldUrl: String? = null,
        cacheTime: Long = CacheUtils.CacheTime.TIME_30_MINUTES,
        retrievePath: String,
        _cache: Boolean = false,
        baseUrl: String,
        request: Any? = null
    ): Flow<ApiResources<Response>> = postRequest<Response>(
        oldUrl.takeIf { _cache }, cacheTime, retrievePath, url = baseUrl.trimEnd('/') + "/" + retrievePath, requestModel = request
    )
}

/**
 * The form the faith repository calls, by its names: [localKey] is the cache key, [tagName] the
 * endpoint, [functionName] the stub name, [isBodyEnc] the wrapped-body flag and [bEType] what the
 * request is logged with. An extension because its parameter types are those of the member form.
 */
suspend inline fun <reified Response> CustomKtorRequest.postRequest(
    localKey: String?,
    cacheTime: Long,
    tagName: String,
    functionName: String?,
    isBodyEnc: Boolean,
    url: String,
    bEType: String?,
    body: Any?
): Flow<ApiResources<Response>> =
    postRequest<Response>(localKey, cacheTime, tagName, functionName, isBodyEnc, url, bEType, body)
