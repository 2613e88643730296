/*
 * Fetches the list of names for an identifier from either a cached AllNames copy or a network
 * call, and reports the outcome through AllNamesListeners' onSuccess or onFailed. requestAllNames
 * picks the source, and only its last online branch calls requestApiCall. requestApiCall builds a
 * request, signed when the MSA flow is on, runs it on the IO scheduler and delivers the result on
 * the main thread. Each response first passes msaResponseHashMatch, which may fill data from
 * dataString. loadApiSuccessData then serves the response and writes it back under the same cache
 * key, while transport errors go to onApiLoadFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.AllNames
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.AllNamesRequest
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.AllNamesResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import javax.inject.Inject

import com.squareup.moshi.Moshi

import retrofit2.HttpException

/**
 * The class holds only the injected Context, which it uses for string resources, cache access and
 * request headers; no state is kept between calls.
 */
class AllNamesRemoteDataSource @Inject constructor(val context: Context) {

    fun requestAllNames(namesIdentifier: String, listeners: AllNamesListeners) {
        val apiEndpoint = "islam/get/ninetyninenames"
        // The key is per identifier, so identifier "ar" reads key_ninety_nine_names_ar, and
        // requestApiCall gets the same key so a fresh response replaces that entry.
        val cacheKey = "key_ninety_nine_names_$namesIdentifier"

        // Safe-mode flag and cache lifetime for this endpoint
        val (appSafeMode, cacheTime) =
            resolveApiCacheTime(apiEndpoint, CacheUtils.CacheTime.CACHE_ALL_NAMES)

        // Cached names for this identifier
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            AllNames::class.java,
            cacheKey,
            cacheTime,
            0L
        )

        // Branches are tried in order and the first match wins. Online, a cached entry whose
        // isValidTime() holds is served first. Otherwise safe mode serves any cached copy or fails
        // without calling the API, then a valid TPS session serves cached data, and only then is
        // the API called. Each branch yields a label used only for the debug log.
        val log = when {
            AppUtils.isNetworkAvailable(context) -> {
                when {
                    cacheData?.data != null && cacheData.isValidTime() -> {
                        listeners.onSuccess((cacheData.data as AllNames).nameList)
                        "cacheValidTime True serve from cache"
                    }

                    // Safe mode serves the cache even when isValidTime() failed above, so expired
                    // data can reach the listener.
                    appSafeMode?.safeMode == "1" && cacheData?.data != null -> {
                        listeners.onSuccess((cacheData.data as AllNames).nameList)
                        "SafeMode On serve from cache"
                    }

                    // Safe mode with no cached data reports the network error instead of calling
                    // the API.
                    appSafeMode?.safeMode == "1" && cacheData?.data == null -> {
                        listeners.onFailed(context.getString(R.string.error_msg_network))
                        "SafeMode On serve from remoteConfig"
                    }

                    isValidTpsSession(apiEndpoint) && cacheData?.data != null -> {
                        listeners.onSuccess((cacheData.data as AllNames).nameList)
                        "PeakTime serve from cache"
                    }

                    else -> {
                        requestApiCall(namesIdentifier, listeners, cacheKey)
                        "Api Call \uD83D\uDC83"
                    }
                }
            }

            // Offline, any cached copy is served whatever its age; with no cache the
            // no-connectivity message is sent and the log label is empty.
            cacheData?.data != null -> {
                listeners.onSuccess((cacheData.data as AllNames).nameList)
                "noInternet serve from cache"
            }

            else -> {
                listeners.onFailed(context.getString(R.string.error_msg_no_connectivity) ?: "")
                ""
            }
        }
        AppLogger.logDebug("safeMode", "\u2705 endpoint \u27A1  \uFE0F $apiEndpoint  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 $log \u2705")
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult lint is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(namesIdentifier: String, listeners: AllNamesListeners, cacheKey: String) {
        // One timestamp goes into the signed request and is later used to verify the response
        // signature, so both sides of the check see the same value.
        val apiTimeStamp = System.currentTimeMillis().toString()
        val apiEndpoint = ApiHelper.resolveEndpoint("islam/get/ninetyninenames", "islam/get/ninetyninenames")
        val request = createAllNamesRequest(namesIdentifier, apiTimeStamp)

        // A new client instance is used per call; work runs on the IO scheduler and both callbacks
        // below run on the Android main thread, so listeners may touch the UI.
        val apiResponse = ApiClient.getNewApiClientInstance().serverAPI
            .getNinetyNineNames(apiEndpoint, request)
            .compose { upstream ->
                upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }

        apiResponse.subscribe(
            { response ->
                val jsonStringResponse = response.string()
                // A body Moshi cannot parse gives null here instead of throwing.
                val parsedResponse = runCatching {
                    AppUtils.mMoshiWithAdapter.adapter(AllNamesResponse::class.java).fromJson(jsonStringResponse)
                }.getOrNull()
                val finalResultCode = AppUtils.firstNonEmpty(parsedResponse?.resultCode, parsedResponse?.responseCode)
                val finalErrorMsg = AppUtils.firstValidOf(parsedResponse?.msg, parsedResponse?.responseDesc)

                if (!msaResponseHashMatch(parsedResponse!!, jsonStringResponse, finalResultCode, finalErrorMsg, apiTimeStamp)) {
                    listeners.onFailed(context.getString(R.string.error_msg_network))
                    return@subscribe
                }

                // Codes accepted by isSpecialCode go to loadApiSuccessData. Any other code fails
                // with the server message when it is non-empty, or else the generic network
                // message, and is logged to analytics.
                if (AppUtils.isSpecialCode(parsedResponse.resultCode, parsedResponse.responseCode)) {
                    loadApiSuccessData(parsedResponse, finalResultCode, listeners, cacheKey)
                } else {
                    AppUtils.firstValidOf(parsedResponse.msg, parsedResponse.responseDesc).let { message ->
                        if (AppUtils.isNotEmptyString(message)) {
                            listeners.onFailed(message)
                        } else {
                            listeners.onFailed(context.getString(R.string.error_msg_network))
                        }
                    }
                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.getScreenName(),
                        finalErrorMsg,
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getTimestamp(),
                        "islam/get/ninetyninenames",
                        "islam/get/ninetyninenames",
                        ""
                    )
                }
            },
            { error ->
                onApiLoadFailed(error, listeners)
            }
        )
    }


    /**
     * Returns true when the MSA flow is off, or when the result code is not a special case and the
     * response signature matches. On success it also parses dataString into data, leaving data
     * null if that JSON is invalid.
     */
    private fun msaResponseHashMatch(
        result: AllNamesResponse?,
        jsonStringResponse: String,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String
    ): Boolean {
        if (AppUtils.isMsaFlowEnabled()) {
            // A code matched by ApiSpecialCases is handed to its general handler and counts as a
            // failure, so the caller then sends only the generic network error.
            if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result.resultCode,
                    result.responseCode,
                    AppUtils.firstValidOf(result.msg, result.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getScreenName(),
                    finalErrorMsg,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getTimestamp(),
                    "islam/get/ninetyninenames",
                    "islam/get/ninetyninenames",
                    ""
                )
                result.data = null
                return false
            } else {
                // The signature is checked over the raw body string with the request timestamp; a
                // mismatch is passed to MsaAPIsResponseHandler and logged under code 444.
                val hashMatched = AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)
                if (!hashMatched) {
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                        context.getString(R.string.error_msg_network)
                    )

                    AnalyticsLogger.logRequestEvent(
                        "444",
                        AnalyticsParams.getScreenName(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getTimestamp(),
                        "islam/get/ninetyninenames",
                        "islam/get/ninetyninenames",
                        ""
                    )

                    result?.data = null
                    return false
                }
                if (result != null) {
                    // data is filled from dataString only after the signature passes; with the MSA
                    // flow off this step never runs, so data must already be parsed from the body.
                    result.data = result.dataString?.let {
                        runCatching {
                            AppUtils.mMoshiWithAdapter.adapter(AllNames::class.java).fromJson(it)
                        }.getOrNull()
                    }
                }
                return true
            }
        }
        return true
    }


    /**
     * The list is served and cached only when nameList is present, and the listener is called
     * before the cache write. Analytics is logged on both outcomes.
     */
    private fun loadApiSuccessData(
        result: AllNamesResponse?,
        finalResultCode: String,
        listeners: AllNamesListeners,
        cacheKey: String
    ) {
        if (result?.data != null && result.data?.nameList != null) {
            listeners.onSuccess(result.data?.nameList)
            NetworkCacheManager.setCacheData(context, result.data, AllNames::class.java, cacheKey)
        } else {
            listeners.onFailed(context.getString(R.string.error_msg_network))
        }
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getUserType(),
            AnalyticsParams.getUserIdentifier(),
            AppConfig.getAppVersion(),
            AnalyticsParams.getTimestamp(),
            "islam/get/ninetyninenames",
            "islam/get/ninetyninenames",
            ""
        )
    }

    /**
     * A null argument sends nothing, so in that case the listener gets no callback at all.
     */
    private fun loadCachedData(allNamesResponse: AllNames?, listeners: AllNamesListeners) {
        allNamesResponse?.apply {
            listeners.onSuccess(this.nameList)
        }
    }

    /**
     * Maps an Rx error to one onFailed call plus an analytics event. Non-417 HTTP errors with a
     * message pass that message through with their real status code. Every other error gets the
     * generic network message and is logged as 404. An exception thrown while handling is only
     * logged, and then the listener receives no callback.
     */
    private fun onApiLoadFailed(error: Throwable, listeners: AllNamesListeners) {
        try {
            when {
                // For HTTP 417 the error body holds an AllNamesResponse whose responseDesc is
                // shown; if it is missing, the generic network message is shown instead.
                error is HttpException && error.code() == 417 -> {
                    val type = object : TypeToken<AllNamesResponse>() {}.type
                    val finalResponse = Gson().fromJson<AllNamesResponse?>(
                        error.response()?.errorBody()?.charStream(), type
                    )
                    val message = finalResponse?.responseDesc ?: context.getString(R.string.error_msg_network)
                    listeners.onFailed(message)
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getScreenName(),
                        message,
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getTimestamp(),
                        "islam/get/ninetyninenames",
                        "islam/get/ninetyninenames",
                        ""
                    )
                }

                // Only non-417 HTTP errors reach here, because the 417 branch above is checked
                // first.
                AppUtils.isNotEmptyString(error.message) && error is HttpException -> {
                    listeners.onFailed(error.message!!)
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getScreenName(),
                        error.message.toString(),
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getTimestamp(),
                        "islam/get/ninetyninenames",
                        "islam/get/ninetyninenames",
                        ""
                    )
                }
                else -> {
                    listeners.onFailed(context.getString(R.string.error_msg_network))
                    AnalyticsLogger.logRequestEvent(
                        "404",
                        AnalyticsParams.getScreenName(),
                        error.message.toString(),
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getTimestamp(),
                        "islam/get/ninetyninenames",
                        "islam/get/ninetyninenames",
                        ""
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * Without the MSA flow, the plain request with the identifier and null headers is returned.
     * With it, headers and the timestamp are added, the whole request is serialized into
     * requestString and signed into requestConfig. A new request with only those two fields set is
     * then returned, so the identifier travels only inside requestString.
     */
    private fun createAllNamesRequest(
        namesIdentifier: String,
        timeStamp: String
    ): AllNamesRequest {

        val allNamesRequest = AllNamesRequest().apply {
            identifier = namesIdentifier
            requestHeaders = null
        }

        if (AppUtils.isMsaFlowEnabled()) {
            allNamesRequest.apply {
                requestHeaders = RootRequestHeaders.getInstance()
                    .getUpdatedRootRequestHeaders(context)
                this.timeStamp = timeStamp
            }

            val requestString = AppUtils.toJsonString(allNamesRequest)
            val requestConfig = AppUtils.signPayload(allNamesRequest, allNamesRequest.timeStamp.toString())

            return AllNamesRequest().apply {
                this.requestConfig = requestConfig
                this.requestString = requestString
            }
        } else {
            return allNamesRequest
        }
    }

}
