/*
 * Fetches a chat bot token for a ChatBotListeners caller, preferring stored copies over network
 * calls. requestChatBotToken reads the NetworkCacheManager entry under "key_chat_bot" and either
 * answers from it or, when online and ChatBotUtils allows, runs requestApiCall. That call builds
 * the request (serialized and signed when AppUtils.isFeatureEnabled() is true), works on the io
 * scheduler and delivers on the main thread, parses the body with Moshi, and screens it through
 * msaResponseHashMatch before choosing between loadApiSuccessData and a cache fallback. Transport
 * errors go to onApiLoadFailed, and every completed or failed network call is logged to analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.support.chatbot

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppUtils

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.appmodels.chatbot.request.ChatBotTokenRequest
import com.galbenia.jazzworld.appmodels.chatbot.response.ChatBotResponse
import com.galbenia.jazzworld.appmodels.chatbot.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Needs a Context for string resources, stored preferences and the connectivity check; besides
 * CACHE_TIME_CHAT_BOT_CUSTOME it keeps no state between calls.
 */
class ChatBotRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * Given to NetworkCacheManager.getCacheData as the lifetime argument; it is public and
     * mutable, so a caller can change it for later requests.
     */
    var CACHE_TIME_CHAT_BOT_CUSTOME: Long = 1000
    /**
     * The user type is "guest" for a non-Jazz login and "register" otherwise. With the feature
     * off, this plain request goes out with null headers and no timestamp. With it on, the filled
     * request is serialized into requestString and signed into requestConfig, and only those two
     * fields travel.
     */
    private fun createChatBotTokenRequest(timeStamp: String): ChatBotTokenRequest {
        val chatBotTokenRequest =
            ChatBotTokenRequest(if (DataManager.instance.isNonJazzLogin()) "guest" else "register")
        chatBotTokenRequest.requestHeaders = null
        if (AppUtils.isFeatureEnabled()) {
            chatBotTokenRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // The same timeStamp is later given to verifyResponseSignature, so requestApiCall
            // creates it once and passes it to both places.
            chatBotTokenRequest.timeStamp = timeStamp
            val requestString: String = AppUtils.toJsonString(chatBotTokenRequest)
            val requestConfig: String =
                AppUtils.signPayload(chatBotTokenRequest, chatBotTokenRequest.timeStamp.toString())
            // A fresh object is sent, so the payload reaches the server only as requestString next
            // to its signature.
            val request = ChatBotTokenRequest()
            request.requestConfig = requestConfig
            request.requestString = requestString
            return request
        }
        return chatBotTokenRequest
    }

    // Reports the chat bot token call to analytics
    private fun log(resultCode: String?, status: String?, message: String?) {
        // Both endpoint paths given to ApiHelper.resolveEndpoint are passed, with the current
        // network type and API source.
        AnalyticsLogger.logApiResponse(
            resultCode,
            status,
            message,
            AppConfig.networkType,
            AnalyticsParams.apiSource,
            "general/get/chatbottoken",
            "jazzecare/1.0.0/getChatbotToken",
            ""
        )
    }

    /**
     * Only a response with data is stored and handed to the listener, but the success entry is
     * logged either way.
     */
    private fun loadApiSuccessData(
        result: ChatBotResponse,
        finalResultCode: String?,
        listeners: ChatBotListeners
    ) {
        if (result.data != null) {
            NetworkCacheManager.setCacheData(
                context, result,
                ChatBotResponse::class.java, "key_chat_bot"
            )
            // ChatBotUtils.setCacheData lowers data.expiry by 60 seconds on this same object and
            // stamps lastAPICallTime, so the listener gets the lowered value. An expiry of 3600
            // becomes 3540, and isToCallAPI blocks calls for 3540 seconds; an expiry of 30 becomes
            // -30, so the next request calls again.
            ChatBotUtils.setCacheData(context, result)
            listeners.onSuccess(result)
        }
        log(finalResultCode, AnalyticsParams.successStatus, AnalyticsParams.successMessage)
    }

    /**
     * Offline path: stored data goes to onSuccess, a missing entry gives the no-connectivity
     * message, and an entry whose data is null produces no callback. A cast failure is caught
     * without any callback.
     */
    private fun loadCachedData(
        cacheData: CacheData<Any?>?,
        listeners: ChatBotListeners
    ) {
        try {
            if (cacheData?.data != null) {
                listeners.onSuccess(
                    cacheData.data as ChatBotResponse
                )
            } else if (cacheData == null) {
                val errorMessage = context.getString(R.string.error_msg_no_connectivity)
                listeners.onFailed(errorMessage)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns true when the feature is off, or when the result code is not a special case and the
     * signature matches. Whenever it returns false, result.data is cleared so stale data is never
     * passed on.
     */
    private fun msaResponseHashMatch(
        result: ChatBotResponse?,
        jsonStringResponse: String?,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String?
    ): Boolean {
        // check if msa feature then response is success and hash is also matched
        if (AppUtils.isFeatureEnabled()) {
            // A result code that ApiSpecialCases matches is handed to generalAPiUseCase with the
            // first usable message and ends the check before any signature work.
            if (ApiSpecialCases.isResultCodeMatch(result?.resultCode, result?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result?.resultCode,
                    result?.responseCode,
                    AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                )
                log(finalResultCode, AnalyticsParams.failureStatus, finalErrorMsg)
                result?.data = null
                return false
            }
            // hash check
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                // A mismatch is logged with the fixed code "444" and the hash constant rather than
                // the server's own code.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                log("444", AnalyticsParams.failureStatus, ApiConstant.MSA_HASH_NOT_MATCHED)
                result?.data = null
                return false
            }
            if (result != null) {
                // check data
                var localData: Data? = null
                // With the feature on, data is rebuilt from the separate dataString field. If
                // dataString is absent or fails to parse, data ends up null while the method still
                // returns true.
                val dataString = result.dataString
                if (dataString != null) {
                    try {
                        localData = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(Data::class.java)
                            .fromJson(dataString) as Data
                    } catch (_: Exception) {
                    }
                }
                result.data = localData
            }
            return true
        }
        return true
    }

    /**
     * Turns a transport error into one onFailed message and an analytics entry. The fallback below
     * may then also call onSuccess, so one request can reach both callbacks.
     */
    private fun onApiLoadFailed(
        error: Throwable,
        cacheData: CacheData<Any?>?, listeners: ChatBotListeners
    ) {
        try {
            // check if response if with 417 status code then show msg from error body
            if (error is HttpException && error.code() == 417) {
                val type: java.lang.reflect.Type =
                    object : TypeToken<ChatBotResponse>() {}.type
                val errorResponse = Gson().fromJson(
                    error.response()?.errorBody()?.charStream(),
                    type
                ) as ChatBotResponse

                listeners.onFailed(
                    errorResponse?.responseDesc!!)

                log(error.code().toString(), AnalyticsParams.failureStatus, errorResponse?.responseDesc)

            } else if (error is HttpException) { // show generic network connection not availbale message for non 417 error codes
                // Other HTTP errors append the status through error_code_foramt: a 500 gives the
                // network message followed by the formatted 500.
                listeners.onFailed(
                    context.getString(R.string.error_msg_network)
                            + context.getString(
                        R.string.error_code_foramt,
                        error.code()
                    )
                )
                log(error.code().toString(), AnalyticsParams.failureStatus, error.message.toString())

            } else {
                // Failures without an HTTP status are also logged as 404.
                val errorMessage = context.getString(R.string.error_msg_network)
                listeners.onFailed(errorMessage)
                log("404", AnalyticsParams.failureStatus, error.message.toString())

            }
        } catch (ex: Exception) {
            val errorMessage = context.getString(R.string.error_msg_network)
            listeners.onFailed(errorMessage)
            log("404", AnalyticsParams.failureStatus, context.getString(R.string.error_msg_network))

        }

        // Fall back to cached data after any failure
        try {
            if (cacheData?.data != null) {
                listeners.onSuccess(
                    cacheData.data as ChatBotResponse
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(
        cacheData: CacheData<Any?>?,
        listeners: ChatBotListeners
    ) {
        val timeStamp = System.currentTimeMillis().toString()
        val api: Observable<ResponseBody> =
            ApiClient.getNewApiClientInstance().serverAPI.getChatbotToken(
                ApiHelper.resolveEndpoint("jazzecare/1.0.0/getChatbotToken", "general/get/chatbottoken"),
                createChatBotTokenRequest(timeStamp)
            ).compose { upstream: Observable<ResponseBody> ->
                upstream.subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread())
            }

        api.subscribe({ result: ResponseBody ->
            var localResult: ChatBotResponse? = null
            // The body can be read only once; this text serves both the Moshi parse and the
            // signature check.
            val jsonStringResponse: String = result.string()
            try {
                // A parse failure leaves localResult null, so the codes and message below are null
                // and still go through the hash check.
                localResult = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(ChatBotResponse::class.java)
                    .fromJson(jsonStringResponse) as ChatBotResponse
            } catch (ignored: Exception) {
            }
            // resultCode wins over responseCode, and msg over responseDesc.
            val finalResultCode: String? = AppUtils.firstNonEmpty(localResult?.resultCode, localResult?.responseCode)
            val finalErrorMsg: String? = AppUtils.firstValidOf(localResult?.msg, localResult?.responseDesc)


            // check if msa feature then response is success and hash is also matched
            if (!msaResponseHashMatch(localResult, jsonStringResponse, finalResultCode, finalErrorMsg, timeStamp)) {
                // msaResponseHashMatch has already logged the rejection, so only the listener is
                // told here.
                val errorMessage = context.getString(R.string.error_msg_network)
                listeners.onFailed(errorMessage)
                return@subscribe
            }

            // A true AppUtils.isSpecialCode result is treated as success; only in this branch is
            // localResult asserted non-null.
            if (AppUtils.isSpecialCode(
                    localResult?.resultCode,
                    localResult?.responseCode
                )
            ) {
                loadApiSuccessData(
                    localResult!!, finalResultCode, listeners
                )
            } else {
                try {
                    // For any other code, a missing cache entry passes the server message to
                    // onFailed, stored data goes to onSuccess, and an entry without data gets no
                    // callback; a failure is logged in every case.
                    if (cacheData == null) {
                        listeners.onFailed(
                            AppUtils.firstValidOf(
                                localResult?.msg,
                                localResult?.responseDesc
                            )
                        )
                    } else if (cacheData.data != null) {
                        listeners.onSuccess(
                            cacheData.data as ChatBotResponse
                        )
                    }
                } catch (ignored: Exception) {
                    // If the listener or the cast throws, stored data is offered once more.
                    if (cacheData?.data != null) {
                        listeners.onSuccess(
                            cacheData.data as ChatBotResponse
                        )
                    }
                }
                log(finalResultCode, AnalyticsParams.failureStatus, finalErrorMsg)
            }
        }) { error: Throwable ->
            onApiLoadFailed(error, cacheData, listeners)
        }
    }

    /**
     * Entry point for callers. The cache entry is read before the connectivity check so that both
     * the online and the offline branches can fall back on it.
     */
    fun requestChatBotToken(listeners: ChatBotListeners) {
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            ChatBotResponse::class.java,
            "key_chat_bot",
            CACHE_TIME_CHAT_BOT_CUSTOME,
            0
        )
        if (AppUtils.isNetworkAvailable(context)) {
            // Give preference to the cached data if it is available and cache valid
            if (cacheData != null && cacheData.isValidTime && cacheData.data != null) {
                listeners.onSuccess(cacheData.data as ChatBotResponse)
                return
            }
            // Do not make the API call unless it is required
            if (!ChatBotUtils.isToCallAPI(context)) {
                // Data past the NetworkCacheManager lifetime is still served here, because
                // isToCallAPI judges freshness by the stored token expiry instead. With no stored
                // data the listener hears nothing.
                if (cacheData?.data != null) {
                    listeners.onSuccess(
                        cacheData.data as ChatBotResponse
                    )
                }
                return
            }
            // The cache entry travels along so that a failed or non-success reply can fall back on
            // it.
            requestApiCall(cacheData, listeners)
        } else { // In case of network unavailability
            loadCachedData(cacheData, listeners)
        }
    }
}
