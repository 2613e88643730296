/*
 * Fetches the current user's complaint history, serving a cached copy when it is fresh or when the
 * device is offline, and otherwise calling the remote endpoint. requestToGetSubscribedOffers is
 * the public entry: it reads the cache under key_view_complaint_history and decides whether to
 * call requestApiCall. requestApiCall builds the body with createViewComplaintsRequest, then gives
 * the same timestamp to msaResponseHashMatch to check the reply. It routes the parsed result to
 * the listener and writes successful data back to the cache. Transport errors go to
 * onApiLoadFailed, and each outcome is also logged through AnalyticsLogger.
 */
package com.galbenia.jazzworld.data.network.genericapis.support.complaint

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import io.reactivex.rxjava3.schedulers.Schedulers as IoScheduler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.support.view_complaints.request.ComplaintHistoryRequest
import com.galbenia.jazzworld.data.appmodels.support.view_complaints.response.ComplaintHistoryResponse
import com.galbenia.jazzworld.data.appmodels.support.view_complaints.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import app.util.resolveEndpoint
import app.util.AppUtils

/**
 * Holds only the Context, which is used for string resources, request headers, cache access and
 * connectivity checks. No state is kept between calls, so each load starts again from the cache.
 */
class ViewSubmittedComplaintRemoteDataSource @Inject constructor(
    val context: Context
) {

    /**
     * Builds the history request body. The timeStamp passed in must be the one the caller later
     * uses to verify the response, because it is both placed in the body and passed to
     * signPayload.
     */
    private fun createViewComplaintsRequest(timeStamp: String): ComplaintHistoryRequest {
        var userId = ""
        val model = DataManager.getInstance().getUserData()
        if (model != null) {
            // A missing user or number leaves msisdn as an empty string rather than null.
            userId = model.msisdn ?: ""

        }
        val request = ComplaintHistoryRequest(msisdn = userId)
        // With MSA enabled the request is wrapped as a signed payload
        if (AppUtils.isMsaEnabled()) {
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // In the signed form the number is cleared from the inner request, which carries the
            // headers and timeStamp instead.
            request.msisdn = null
            request.timeStamp = timeStamp
            // The JSON is captured before signing. The returned outer request carries only this
            // string and the signature config, not the plain fields.
            val tempRequestString = AppUtils.toJsonString(request)
            val requestConfig = AppUtils.signPayload(request, request.timeStamp.toString())
            val mainRequest = ComplaintHistoryRequest()
            mainRequest.requestConfig = requestConfig
            mainRequest.requestString = tempRequestString
            return mainRequest
        }

        return request
    }

    /**
     * Returns true only when the body passes isValidDataJson, its codes are not a special-case
     * match, and its signature verifies against timeStamp. In that case result.data is filled from
     * dataString. Every false path leaves the caller to report a generic network failure.
     */
    private fun msaResponseHashMatch(
        result: ComplaintHistoryResponse?,
        jsonStringResponse: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String
    ): Boolean {
        var isTrue = false
        if (AppUtils.isValidDataJson(jsonStringResponse)) {
            // A special-case code is handed to ApiSpecialCases and data is cleared, so the method
            // returns false even though the server answered.
            if (ApiSpecialCases.isResultCodeMatch(result?.resultCode, result?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result?.resultCode,
                    result?.responseCode,
                    AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getNetworkType(),
                    finalErrorMsg,
                    AppConfig.getUserStatus(),
                    AnalyticsParams.getDeviceId(),
                    "complainmanagement/complain/history",
                    "jazzecare/1.0.0/complainthistory",
                    ""
                )
                if (result != null) {
                    result.data = null
                }
            } else if (AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                if (result != null) {
                    val tempDataString = result.dataString
                    var data: Data? = null
                    // dataString holds the data as a nested JSON string. A null string or a parse
                    // failure leaves data null, and the caller's success branch then rejects it.
                    if (tempDataString != null) {
                        try {
                            data =
                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java)
                                    .fromJson(tempDataString) as Data
                        } catch (ignored: Exception) {
                        }

                    }
                    result.data = data
                }
                isTrue = true
            } else {
                // On a signature mismatch, the handler is told, the event is logged with code 444,
                // and the data is dropped.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getNetworkType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getUserStatus(),
                    AnalyticsParams.getDeviceId(),
                    "complainmanagement/complain/history",
                    "jazzecare/1.0.0/complainthistory",
                    ""
                )
                if (result != null) {
                    result.data = null
                }
            }
        }
        return isTrue
    }


    /**
     * Maps a transport error to one onFailed call and one analytics event.
     */
    private fun onApiLoadFailed(error: Throwable, listeners: ViewComplaintListeners) {
        try {
            // Only a 417 response is read as a ComplaintHistoryResponse body. Its responseDesc is
            // shown when it is non-empty, and the generic message is used otherwise.
            if (error is retrofit2.HttpException && error.code() == 417) {

                val type = object : TypeToken<ComplaintHistoryResponse>() {}.type
                val errorResponse: ComplaintHistoryResponse? =
                    Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) {
                    listeners.onFailed(errorResponse?.responseDesc!!)
                } else {
                    listeners.onFailed(context.getString(R.string.error_msg_network))
                }

                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getNetworkType(),
                    (errorResponse?.responseDesc ?: null),
                    AppConfig.getUserStatus(),
                    AnalyticsParams.getDeviceId(),
                    "complainmanagement/complain/history",
                    "jazzecare/1.0.0/complainthistory",
                    ""
                )

            } else {
                // Other errors get the generic message with the HTTP code appended; for example, a
                // 500 becomes the network message followed by the error_code_foramt text for 500.
                // An error that is not an HttpException throws at this cast and is handled by the
                // catch below.
                listeners.onFailed(
                    (context.getString(R.string.error_msg_network)
                            + context.getString(R.string.error_code_foramt, (error as HttpException).code()))
                )

                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getNetworkType(),
                    error.message.toString(),
                    AppConfig.getUserStatus(),
                    AnalyticsParams.getDeviceId(),
                    "complainmanagement/complain/history",
                    "jazzecare/1.0.0/complainthistory",
                    ""
                )
            }
        } catch (e: Exception) {
            // Any exception raised above ends here: the listener gets the generic message and the
            // event is logged with code 404.
            listeners.onFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.getNetworkType(),
                context.getString(R.string.error_msg_network),
                AppConfig.getUserStatus(),
                AnalyticsParams.getDeviceId(),
                "complainmanagement/complain/history",
                "jazzecare/1.0.0/complainthistory",
                ""
            )
        }
    }

    /**
     * Runs the call on the IO scheduler and handles the reply on the main thread, so every
     * listener callback arrives on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(listeners: ViewComplaintListeners) {
        // This single timestamp is both signed into the request and used to verify the response,
        // so it must not be regenerated between the two steps.
        val timeStamp = System.currentTimeMillis().toString()
        val endpoint = resolveEndpoint("jazzecare/1.0.0/complainthistory",
            "complainmanagement/complain/history")

        val mRequest = createViewComplaintsRequest(timeStamp)
        val observable = ApiClient.getNewApiClientInstance().getServerAPI()
            .getComplaintHistory(endpoint, mRequest)
            .compose {
                it.subscribeOn(IoScheduler.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }

        observable.subscribe({
            val result: ComplaintHistoryResponse?
            val resultString = it.string()
            result = try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ComplaintHistoryResponse::class.java)
                    .fromJson(resultString) as ComplaintHistoryResponse
            } catch (ex: Exception) {
                // A parse failure leaves result null. Every later access to result is null-safe.
                null
            }

            val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
            val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
            // A false return stops here with a generic failure, so none of the branches below run
            // for special-case, unverified or unparsable replies.
            if (!msaResponseHashMatch(
                    result,
                    resultString,
                    finalResultCode,
                    finalErrorMsg,
                    timeStamp
                )
            ) {
                listeners.onFailed(context.getString(R.string.error_msg_network))
                return@subscribe
            }

            // Success requires an isSpecialCode match and non-null data. Only this path refreshes
            // the cache, so a later call within the cache time is served without a request.
            if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode) && result?.data != null) {
                listeners.onSuccess(result.data)
                NetworkCacheManager.setCacheData(
                    context,
                    result.data!!,
                    Data::class.java,
                    "key_view_complaint_history"
                )
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getSuccessCode(),
                    AnalyticsParams.getSuccessMessage(),
                    AppConfig.getUserStatus(),
                    AnalyticsParams.getDeviceId(),
                    "complainmanagement/complain/history",
                    "jazzecare/1.0.0/complainthistory",
                    ""
                )
            } else if (AppUtils.isNotEmptyString(result?.resultCode)
                    && result?.resultCode.equals("0002", ignoreCase = true)
                || AppUtils.isNotEmptyString(result?.responseCode)
                    && result?.responseCode.equals("0002", ignoreCase = true)
            ) {
                // Code 0002 in either field is treated as an empty history rather than an error,
                // and an empty Data is delivered.
                listeners.onSuccess(Data())
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getNetworkType(),
                    finalErrorMsg,
                    AppConfig.getUserStatus(),
                    AnalyticsParams.getDeviceId(),
                    "complainmanagement/complain/history",
                    "jazzecare/1.0.0/complainthistory",
                    ""
                )

            } else {
                // Any other code reports the server message when there is one and then still
                // delivers an empty Data, so the listener can receive onFailed followed by
                // onSuccess.
                val errorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                if (AppUtils.isNotEmptyString(errorMsg)) {
                    listeners.onFailed(errorMsg)
                }
                listeners.onSuccess(Data())
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getNetworkType(),
                    finalErrorMsg,
                    AppConfig.getUserStatus(),
                    AnalyticsParams.getDeviceId(),
                    "complainmanagement/complain/history",
                    "jazzecare/1.0.0/complainthistory",
                    ""
                )
            }
            return@subscribe
        }) {
            // Stream errors, including HTTP failures from the call, are passed to onApiLoadFailed.
            onApiLoadFailed(it, listeners)
        }
    }

    /**
     * Entry point for loading the complaint history from the cache, the network, or both.
     */
    @SuppressLint("CheckResult")
    fun requestToGetSubscribedOffers(listeners: ViewComplaintListeners) {
        var dataFromCache: CacheData<Any?>? = null
        // The entry is looked up with the complaint-history cache time, and isValidTime on the
        // result tells whether it is still fresh.
        dataFromCache = NetworkCacheManager.getCacheData(
            context,
            Data::class.java,
            "key_view_complaint_history",
            CacheUtils.CacheTime.CACHE_TIME_VIEW_COMPLAINT_HISTORY,
            0
        )

        val isConnected = AppUtils.isNetworkAvailable(context)
        if (isConnected) {
            // Online with fresh cached data: the cache is returned and no request is made.
            if (dataFromCache != null && dataFromCache.isValidTime && dataFromCache.data != null)
                listeners.onSuccess(dataFromCache.data as Data?)
            else {
                // Online with stale data: the stale copy is delivered at once and a request
                // follows, so the listener may get onSuccess twice.
                if (dataFromCache?.data != null) {
                    listeners.onSuccess(dataFromCache.data as Data?)
                }
                requestApiCall(listeners)
            }
        } else {
            // Offline: any cached data is used regardless of its age. Only when nothing is cached
            // does the listener get the no-connectivity message.
            if (dataFromCache?.data != null) {
                listeners.onSuccess(dataFromCache.data as Data?)
            } else
                listeners.onFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }

}
