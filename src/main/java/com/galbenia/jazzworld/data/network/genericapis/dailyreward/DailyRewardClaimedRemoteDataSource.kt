/*
 * Fetches whether the daily reward has been claimed, for the menu icon. It answers from the cache
 * when a cached entry exists and the saved reward day counts as today; otherwise it calls the
 * server. The network path runs in this order: createMsaRootRequest signs a request with a
 * timestamp; the raw body is parsed with Moshi; msaResponseHashingMatch checks it; then
 * loadNetworkSuccessData delivers the result. The cache key "key_is_reward_claim_for_menu" is
 * shared: loadNetworkSuccessData writes it and requestForGetDailyRewardClaimedStatus reads it.
 * Listeners only ever receive success callbacks, and failures are only logged to analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.resolveApiCacheTime

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dailyreward.Data as DataRewardStatusModel
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.DailyRewardCheckRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Use case for Daily Rewards APIs call
 */
@StabilityInferred(parameters = 0)
class DailyRewardClaimedRemoteDataSource @Inject constructor(
    val context: Context
) {
    /**
     * Prepare Daily Reward API Request
     * **/
    private fun createMsaRootRequest(timeStamp: String): DailyRewardCheckRequest {
        // The request starts bare. When AppUtils.isEnabled(true) is false, it is sent exactly as
        // constructed here, with no headers, timestamp or signature set.
        val request = DailyRewardCheckRequest(null)
        // In the enabled branch, headers and timestamp are serialized and signed. A fresh request
        // then carries only the signature and that serialized string, not the original fields.
        if (AppUtils.isEnabled(true)) {

            //prepare updated root request headers
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)

            //set the timestamp which is used as a key to perform MSA Operations
            request.timeStamp = timeStamp

            //Convert request object to string
            val requestStrObj = AppUtils.toJsonString(request)

            //Generate request hash
            val requestHashStr = AppUtils.signPayload(request, request.timeStamp.toString())

            //Update actual request object and convert into string....this updated request string will be sent in the call
            val updatedRequest = DailyRewardCheckRequest()
            // The signature covers the request including timeStamp. The same timestamp string is
            // later passed to verifyResponseSignature, so the two calls must share one value.
            updatedRequest.requestConfig = requestHashStr
            updatedRequest.requestString = requestStrObj
            return updatedRequest
        } else {
            return request
        }
    }

    //common method to load cache data
    private fun loadCacheData(data: Any, listeners: OnDailyRewardStatusListeners) {
        val response = data as IsRewardClaimedMenuResponse
        // The listener is called only when isRewardClaimed is a non-empty string. Otherwise the
        // cache path ends without any callback.
        if (AppUtils.isNotEmptyString(response.data?.isRewardClaimed)) {
            listeners.onDailyRewardStatusSuccess(response)
        }
    }

    /**
     * Reached only after the response passed msaResponseHashingMatch and data.isRewardClaimed is
     * non-null. The listener is notified before the response is cached under the key that the
     * cache lookup reads.
     */
    private fun loadNetworkSuccessData(
        response: IsRewardClaimedMenuResponse,
        finalResultCode: String,
        listeners: OnDailyRewardStatusListeners
    ) {

        //provide data to UI interface
        listeners.onDailyRewardStatusSuccess(response)

        //Save the cache response
        NetworkCacheManager.setCacheData(context, response, IsRewardClaimedMenuResponse::class.java, "key_is_reward_claim_for_menu")

        // Only the exact string "1" saves the last visit date. Any other value, such as "0" or
        // null, leaves the preference unchanged.
        if ("1" == response.data?.isRewardClaimed) {
            PrefUtils.saveLastVisitDate(context)
        }

        // Success events carry the user's msisdn and type in the slots where the error paths pass
        // the error type and message.
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.userMsisdn(),
            AnalyticsParams.userType(),
            ScreenNames2.dashboardScreenValue,
            AnalyticsParams.userStatus(),
            "gamification/check",
            "jazzecare/1.0.0/claimrewardstatusv3",
            "",
        )
    }

    //Method to handle MSA response according to Hashing and Specific Use Cases
    private fun msaResponseHashingMatch(
        responseStringObject: String,
        response: IsRewardClaimedMenuResponse?,
        finalResultCode: String,
        timeStamp: String,
        finalErrorMsg: String
    ): Boolean {

        //check for response json string
        return if (AppUtils.isValidDataJson(responseStringObject)) {

            //check for special result codes
            if (response != null && ApiSpecialCases.isResultCodeMatch(
                    response.resultCode, response.responseCode
                )
            ) {

                //Handle special cases
                ApiSpecialCases.generalAPiUseCase(
                    context, response.resultCode, response.responseCode, AppUtils.firstValidOf(response.msg, response.responseDesc)
                )

                // Special result codes are logged with the server's code and message after
                // ApiSpecialCases has handled them.
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.errorType(),
                    finalErrorMsg,
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.userStatus(),
                    "gamification/check",
                    "jazzecare/1.0.0/claimrewardstatusv3",
                    "",
                )

                //mark the data object null
                response.data = null
                // Clearing data and returning false makes the subscriber stop before any listener
                // callback.
                return false
            }

            //verify the response hashing
            //Pass the unchanged [responseStringObject], [timeStamp] to verify the hash with server response
            if (!AppUtils.verifyResponseSignature(responseStringObject, timeStamp)) {

                //Handle Hashing Miss match...perform needful
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context, context.getString(R.string.error_msg_network)
                )

                // A signature mismatch is logged under the fixed code "444" with
                // ApiConstant.MSA_HASH_NOT_MATCHED, not the server's own code.
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.errorType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.userStatus(),
                    "gamification/check",
                    "jazzecare/1.0.0/claimrewardstatusv3",
                    "",
                )

                //mark the data object null
                response?.data = null
                return false
            }

            //After response signature verification, further convert standard Json string representation of the object returned by the response into [DataRewardStatusModel]
            if (response != null) {
                // The payload is decoded from dataString only after the signature checks out. A
                // null dataString or a failed parse leaves data null, which the caller then logs
                // as an error instead of notifying the listener.
                val strData = response.dataString
                var data: DataRewardStatusModel? = null
                if (strData != null) {
                    try {
                        data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(DataRewardStatusModel::class.java).fromJson(
                                strData
                            )!!
                    } catch (e: Exception) {
                    }
                }
                response.data = data
            }
            // This returns true even when response is null, as long as the JSON was valid and the
            // signature matched. The caller then takes its logging branch.
            true
        } else false
    }

    /**
     * Only records failures in analytics. No listener is notified, so the UI keeps whatever it
     * showed before.
     */
    private fun onApiLoadFailed(throwable: Throwable?) {
        try {
            // For status 417, the error body is parsed with Gson so the server's responseDesc can
            // be logged. A missing body gives a null errorResponse and a null description.
            if (throwable != null && throwable is HttpException && throwable.code() == 417) {
                val itemType = object : TypeToken<IsRewardClaimedMenuResponse>() {}.type
                val errorResponse = Gson().fromJson<IsRewardClaimedMenuResponse>(
                    throwable.response()?.errorBody()?.charStream(), itemType
                )

                AnalyticsLogger.logRequestEvent(
                    throwable.code().toString(),
                    AnalyticsParams.errorType(),
                    errorResponse?.responseDesc,
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.userStatus(),
                    "gamification/check",
                    "jazzecare/1.0.0/claimrewardstatusv3",
                    "",
                )
            }else if(throwable is HttpException){
                // Other HTTP errors are logged with their status code and the exception message.
                AnalyticsLogger.logRequestEvent(
                    throwable.code().toString(),
                    AnalyticsParams.errorType(),
                    throwable.message.toString(),
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.userStatus(),
                    "gamification/check",
                    "jazzecare/1.0.0/claimrewardstatusv3",
                    "",
                )
            }else{
                // Non-HTTP failures are logged under the fixed code "404". A null throwable yields
                // the message text "null" through Kotlin's nullable toString.
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.errorType(),
                    throwable?.message.toString(),
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.userStatus(),
                    "gamification/check",
                    "jazzecare/1.0.0/claimrewardstatusv3",
                    "",
                )
            }
        } catch (e: Exception) {
            // Any exception raised while parsing or logging is swallowed here, so a failure in
            // error handling never reaches the Rx error path.
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * This is the entry point. Nothing happens when the network is unavailable, and the listener
     * gets no callback in that case.
     */
    @SuppressLint("CheckResult")
    fun requestForGetDailyRewardClaimedStatus(listeners: OnDailyRewardStatusListeners) {
        val apiUrl = "jazzecare/1.0.0/claimrewardstatusv3"
        val apiName = "gamification/check"
        val cacheTimeObject =
            resolveApiCacheTime(apiName, CacheUtils.CacheTime.CACHE_TIME_IS_REWARD_CLAIM__FOR_MENU_ICON)

        // The cache is read before the connectivity check. It is honoured only within the time in
        // cacheTimeObject.second, which resolveApiCacheTime works out for this API name.
        val cachedData = NetworkCacheManager.getCacheData(
            context,
            IsRewardClaimedMenuResponse::class.java,
            "key_is_reward_claim_for_menu",
            cacheTimeObject.second,  //cache time
            0
        )

        //check internet connection before making the API Call
        if (AppUtils.isNetworkAvailable(context)) {

            //check logic for cache data return
            val isRewardClaimedDaySaved = PrefUtils.getRewardDay(context)
            // The cache is used only when an entry with data exists and AppUtils.isToday accepts
            // the saved reward day; a null day is passed as an empty string. For example, a fresh
            // cache with a reward day from yesterday still forces a network call.
            if (cachedData != null && cachedData.data != null && AppUtils.isToday(
                    isRewardClaimedDaySaved ?: ""
                )
            ) {
                loadCacheData(cachedData.data!!, listeners)
            } else {
                // A safeMode of "1" skips the network call entirely, leaving the listener without
                // a callback.
                if ("1" != cacheTimeObject.first?.safeMode) {

                    val finalUri = ApiHelper.resolveEndpoint(apiUrl, apiName)
                    // The timestamp is captured once and is used both for signing the request and
                    // for verifying the response. Generating a second one would make verification
                    // fail.
                    val timeStamp = System.currentTimeMillis().toString()
                    val request = createMsaRootRequest(timeStamp)

                    // Make the network call here
                    ApiClient.newApiClientInstance.serverAPI.getDailyRewardClaimedStatus(
                        finalUri, request
                    ).compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                            // The call runs on the IO scheduler and results are delivered on the
                            // main thread, so listener callbacks run on the main thread.
                            override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                                return upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            }
                        }

                    ).subscribe( // triggers the call to server

                        // This block will be executed on API success
                        { t ->
                            val responseStringObject = t.string()
                            // A body that Moshi cannot parse leaves response null. The flow still
                            // continues into msaResponseHashingMatch with the raw string.
                            var response: IsRewardClaimedMenuResponse? = null
                            try {
                                response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                                    IsRewardClaimedMenuResponse::class.java
                                ).fromJson(responseStringObject)
                            } catch (typeMisMatchException: Exception) {
                            }
                            // The first non-empty of resultCode and responseCode is used only as
                            // the code reported to analytics.
                            val responseCode = AppUtils.firstNonEmpty(
                                response?.resultCode, response?.responseCode
                            )

                            //logic for return of Data. If False is returned, data will not be populated to view
                            val errorMsg =
                                AppUtils.firstValidOf(response?.msg, response?.responseDesc)
                            // A false result means the response was invalid JSON, a special case,
                            // or a signature mismatch. The special-case and mismatch branches have
                            // already logged it.
                            if (!msaResponseHashingMatch(
                                    responseStringObject,
                                    response,
                                    responseCode,
                                    timeStamp, errorMsg
                                )
                            ) {
                                return@subscribe
                            }

                            //Handle response from server
                            if (response != null && AppUtils.isSpecialCode(
                                    response.resultCode, response.responseCode
                                )
                            ) {
                                // Only a response with both data and isRewardClaimed present
                                // counts as success. Otherwise the server's code and message are
                                // logged.
                                if (response.data != null && response.data!!.isRewardClaimed != null) {
                                    loadNetworkSuccessData(response, responseCode, listeners)
                                } else {
                                    AnalyticsLogger.logRequestEvent(
                                        responseCode,
                                        AnalyticsParams.errorType(),
                                        errorMsg,
                                        ScreenNames2.dashboardScreenValue,
                                        AnalyticsParams.userStatus(),
                                        "gamification/check",
                                        "jazzecare/1.0.0/claimrewardstatusv3",
                                        "",
                                    )
                                }
                            } else {
                                // Responses whose codes AppUtils.isSpecialCode rejects are logged
                                // as errors, and the listener is not notified.
                                AnalyticsLogger.logRequestEvent(
                                    responseCode,
                                    AnalyticsParams.errorType(),
                                    errorMsg,
                                    ScreenNames2.dashboardScreenValue,
                                    AnalyticsParams.userStatus(),
                                    "gamification/check",
                                    "jazzecare/1.0.0/claimrewardstatusv3",
                                    "",
                                )
                            }
                        }

                    ) { throwable -> onApiLoadFailed(throwable) }
                }// end of check for safe mode of cache
            }
        }
    }
}
