/*
 * Fetches view-history data for a chosen period, either from a local cache or from one of two
 * server endpoints, and reports the outcome to an OnViewHistoryListeners callback.
 * requestUserHistory builds the cache key and reads the cache. It then uses network availability,
 * cache validity, a safe-mode flag and a TPS session check to decide between serving the cache,
 * calling the server, or doing both. requestToGetUserHistoryData builds the request, runs it on
 * the io scheduler and delivers the result on the main thread to onApiSuccess or onApiLoadFailed.
 * onApiSuccess filters special result codes and signature mismatches, decodes the nested data, and
 * passes the result to resultForUserHistoryData, which caches usable data and notifies the
 * listener.
 */
package com.galbenia.jazzworld.data.network.genericapis.viewhistory

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.appmodels.viewHistory.request.ViewHistoryRequest
import com.galbenia.jazzworld.appmodels.viewHistory.response.Data
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import okhttp3.ResponseBody

/**
 * The injected context supplies string resources, the cache manager, the connectivity check and
 * the request headers.
 */
class ViewHistoryRemoteDataSource @javax.inject.Inject constructor(
    val context: Context
) {

    /**
     * Holds only the latest subscription. Each call to requestToGetUserHistoryData overwrites the
     * reference.
     */
    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Returns the stored user's network, or an empty string when the user data or its network is
     * null or empty. The user data is looked up twice.
     */
    private fun getNetwork(): String = if (AppUtils.isNotEmptyString(com.galbenia.jazzworld.data.manager.DataManager.instance.getUserData()?.network)) com.galbenia.jazzworld.data.manager.DataManager.instance.getUserData()?.network!! else ""

    /**
     * Works the same way as getNetwork, but for the user's type field.
     */
    private fun getUserDataType(): String = if (AppUtils.isNotEmptyString(com.galbenia.jazzworld.data.manager.DataManager.instance.getUserData()?.type)) com.galbenia.jazzworld.data.manager.DataManager.instance.getUserData()?.type!! else ""

    /**
     * Handles a failed request by notifying the listener and logging the error
     */
    private fun onApiLoadFailed(error: Throwable?, listeners: OnViewHistoryListeners) {
        // A null error falls through the let, so nothing is logged and the listener is not called.
        error?.let {
            try {
                when {
                    // For a 417 status the error body is parsed as a UserHistoryResponse. The
                    // listener gets its responseDesc when non-empty, otherwise the generic
                    // network-error message.
                    it is retrofit2.HttpException && it.code() == 417 -> {

                        // A 417 error body is read with Gson into the same response model that
                        // successful calls use. Any exception while reading it is handled by the
                        // catch below.
                        val userHistoryResponseType =
                            object : TypeToken<UserHistoryResponse>() {}.type
                        val gson = Gson()
                        val makeUserHistoryResponseObject: UserHistoryResponse? =
                            gson.fromJson(it.response()?.errorBody()?.charStream(), userHistoryResponseType)

                        if(AppUtils.isNotEmptyString(makeUserHistoryResponseObject?.responseDesc)){
                            listeners.onViewHistoryFailed(makeUserHistoryResponseObject?.responseDesc)
                        } else {
                            listeners.onViewHistoryFailed(context.getString(R.string.error_msg_network))
                        }

                        // Log
                        Analytics.logRequestEvent(it.code().toString(),
                            AnalyticsParams.getRequestType(),
                            makeUserHistoryResponseObject?.responseDesc,
                            AnalyticsParams.getNetworkType(), AnalyticsParams.getUserType(), "viewhistory/get/viewhistory", "ecare/1.0.0/calldetailrecord", "")
                    }
                    // Any other HTTP status gets the generic message with the code appended
                    // through error_code_foramt. For example, a 500 produces the network message
                    // followed by the formatted 500.
                    it is retrofit2.HttpException -> {
                        listeners.onViewHistoryFailed(context.getString(R.string.error_msg_network) +
                                context.getString(R.string.error_code_foramt, it.code()))

                        // Log
                        Analytics.logRequestEvent(it.code().toString(),
                            AnalyticsParams.getRequestType(),
                            it.message.toString(),
                            AnalyticsParams.getNetworkType(),
                            AnalyticsParams.getUserType(), "viewhistory/get/viewhistory", "ecare/1.0.0/calldetailrecord", "")
                    }
                    else -> {
                        // Non-HTTP throwables, such as I/O failures, reach the listener as the
                        // generic message. They are logged under the fixed code "404" with the
                        // throwable's own message.
                        listeners.onViewHistoryFailed(context.getString(R.string.error_msg_network))

                        // Log
                        Analytics.logRequestEvent("404",
                            AnalyticsParams.getRequestType(),
                            it.message.toString(),
                            AnalyticsParams.getNetworkType(),
                            AnalyticsParams.getUserType(), "viewhistory/get/viewhistory", "ecare/1.0.0/calldetailrecord", "")
                    }
                }
            } catch (exp: Exception) {
                // Any exception raised in the branches above, including JSON errors from the 417
                // body, ends here. It reports the generic network message and logs "404".
                listeners.onViewHistoryFailed(context.getString(R.string.error_msg_network))

                // Log
                Analytics.logRequestEvent("404",
                    AnalyticsParams.getRequestType(),
                    context.getString(R.string.error_msg_network),
                    AnalyticsParams.getNetworkType(),
                    AnalyticsParams.getUserType(), "viewhistory/get/viewhistory", "ecare/1.0.0/calldetailrecord", "")
            }

        }
    }

    /*Api response success*/
    private fun onApiSuccess(result: ResponseBody, timeStamp: String, listeners: OnViewHistoryListeners, cdrCacheKey: String){
        // ResponseBody.string() consumes the body, so the raw JSON is kept in jsonString for the
        // signature check and for later parsing.
        val jsonString = result.string()
        var userHistoryResponse: UserHistoryResponse? = null
        // A parse failure is swallowed and leaves userHistoryResponse null.
        // resultForUserHistoryData then still runs, logs, and reports the generic network error
        // for a null response.
        try {
            userHistoryResponse =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserHistoryResponse::class.java)
                    .fromJson(jsonString)
        } catch (exp: Exception) {
        }
        // resultCode and msg are only used for the analytics event in the special-code branch
        // below.
        val resultCode = AppUtils.firstNonEmpty(
            userHistoryResponse?.resultCode, userHistoryResponse?.responseCode
        )
        val msg = AppUtils.firstValidOf(
            userHistoryResponse?.msg,
            userHistoryResponse?.responseDesc
        )


        // When the JSON is not valid data JSON, the special-code check, the signature check and
        // the data decoding are all skipped, and the parsed response goes straight to
        // resultForUserHistoryData.
        if (AppUtils.isValidDataJson(jsonString)) {

            // A special result code is handed to ApiSpecialCases.generalAPiUseCase. The listener
            // gets the generic error, and the method returns early, so resultForUserHistoryData
            // never runs and nothing is cached.
            if (userHistoryResponse != null && ApiSpecialCases.isResultCodeMatch(
                    userHistoryResponse.resultCode, userHistoryResponse.responseCode
                )
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    userHistoryResponse.resultCode,
                    userHistoryResponse.responseCode,
                    AppUtils.firstValidOf(
                        userHistoryResponse.msg,
                        userHistoryResponse.responseDesc
                    )
                )
                 // Log
                Analytics.logRequestEvent(
                    resultCode,
                    AnalyticsParams.getRequestType(),
                    msg, AnalyticsParams.getNetworkType(), AnalyticsParams.getUserType(), "viewhistory/get/viewhistory",
                    "ecare/1.0.0/calldetailrecord", "")
                listeners.onViewHistoryFailed(context.getString(R.string.error_msg_network))
                userHistoryResponse.data = null
                return
            }
            // The signature is checked against the same timeStamp that requestToGetUserHistoryData
            // put in the request. A mismatch is logged as "444", reported as the generic error,
            // and returned before any caching.
            if (!AppUtils.verifyResponseSignature(jsonString, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )

                // Log
                Analytics.logRequestEvent(
                    "444", AnalyticsParams.getRequestType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AnalyticsParams.getNetworkType(), AnalyticsParams.getUserType(), "viewhistory/get/viewhistory",
                    "ecare/1.0.0/calldetailrecord", "")
                listeners.onViewHistoryFailed(context.getString(R.string.error_msg_network))
                // userHistoryResponse can still be null here because a Moshi parse failure is
                // swallowed above.
                if (userHistoryResponse != null) {
                    userHistoryResponse.data = null
                }
                return
            }

            // The payload arrives as a JSON string in dataString and is decoded separately into
            // Data. A decode failure leaves data null, which later prevents caching but does not
            // stop the success callback.
            if (AppUtils.isNotEmptyString(userHistoryResponse?.dataString)) {
                if (userHistoryResponse != null) {
                    val dataObj: Data? = if (userHistoryResponse.dataString != null) {

                        try {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java)
                                .fromJson(
                                    userHistoryResponse.dataString!!
                                )
                        } catch (exp: Exception) {
                            null
                        }

                    } else {
                        null
                    }

                    userHistoryResponse.data = dataObj
                }
            }
        }

        // Every path that did not return early ends here, including a null response.
        resultForUserHistoryData(
            userHistoryResponse,
            cdrCacheKey,
            listeners
        )
    }

    /**
     * Handles the parsed user history response
     */
    private fun resultForUserHistoryData(
        userHistoryResponse: UserHistoryResponse?,
        cdrCacheKey: String,
        listeners: OnViewHistoryListeners
    ) {
        // resultCode and msg feed only the analytics events in this method.
        val resultCode = AppUtils.firstNonEmpty(
            userHistoryResponse?.resultCode,
            userHistoryResponse?.responseCode
        )
        val msg = AppUtils.firstValidOf(
            userHistoryResponse?.msg,
            userHistoryResponse?.responseDesc
        )

        // Only responses whose codes pass AppUtils.isSpecialCode count as success. Everything
        // else, including a null response, takes the failure branch.
        if (userHistoryResponse != null && AppUtils.isSpecialCode(
                userHistoryResponse.resultCode,
                userHistoryResponse.responseCode
            )
        ) {

            // Data is cached only when it decoded and a key was given. The key is the lowercased
            // key built in requestUserHistory, so the next cache read finds this entry. The
            // application context is used for the write.
            if (userHistoryResponse.data != null && AppUtils.isNotEmptyString(cdrCacheKey)) {
                val appContext = context.applicationContext
                NetworkCacheManager.setCacheData(
                    appContext,
                    userHistoryResponse,
                    UserHistoryResponse::class.java,
                    cdrCacheKey
                )
            }

            // send the response to the listener
            listeners.onViewHistorySuccess(userHistoryResponse)
            // Log
            Analytics.logRequestEvent(
                resultCode,
                AnalyticsParams.getSuccessCategory(),
                AnalyticsParams.getSuccessMessage(),
                AnalyticsParams.getNetworkType(),
                AnalyticsParams.getUserType(), "viewhistory/get/viewhistory",
                "ecare/1.0.0/calldetailrecord", "")

        } else {
            // A non-null response with both msg and responseDesc empty triggers no listener call,
            // only the log event.
            if (userHistoryResponse != null) {
                if(AppUtils.isNotEmptyString(AppUtils.firstValidOf(
                        userHistoryResponse.msg,
                        userHistoryResponse.responseDesc
                    ))){
                    // The message gets the suffix ":::PPP" appended. For example, a responseDesc
                    // of "No records" reaches the listener as "No records:::PPP".
                    listeners.onViewHistoryFailed(AppUtils.firstValidOf(
                        userHistoryResponse.msg, userHistoryResponse.responseDesc
                    )+":::PPP")
                  }
                } else {
                    // A null response, which is what a parse failure produces, is reported as the
                    // generic network error.
                    listeners.onViewHistoryFailed(context.getString(R.string.error_msg_network))
                }

            // Log
            Analytics.logRequestEvent(resultCode, AnalyticsParams.getRequestType(),
                msg,
                AnalyticsParams.getNetworkType(), AnalyticsParams.getUserType(), "viewhistory/get/viewhistory",
                "ecare/1.0.0/calldetailrecord", "")
        }

    }

    /**
     * Requests the user history data from the server
     */
    fun requestToGetUserHistoryData(timeperiod: String?, cdrKey: String, listeners: OnViewHistoryListeners) {

        // network and type are read before the MSA branch, which may clear them from the body.
        val network = getNetwork()
        val type = getUserDataType()
        // The default range starts and ends yesterday. It applies to a null period and to any
        // value other than the two matched below.
        var startDate : String = AppUtils.getDateAfterDays(-1)
        var endDate : String = AppUtils.getDateAfterDays(-1)
        // Kotlin's String?.equals accepts null and then returns false. "Yesterday" spans day -1 to
        // day 0, and "Last 7 Days" spans day -7 to day 0.
        if(timeperiod.equals("Yesterday")){
            startDate = AppUtils.getDateAfterDays(-1)
            endDate = AppUtils.getDateAfterDays(0)
        }else if(timeperiod.equals("Last 7 Days")){
            startDate = AppUtils.getDateAfterDays(-7)
            endDate = AppUtils.getDateAfterDays(0)
        }

        var body = ViewHistoryRequest(network, type, startDate, endDate)

        // The timestamp is captured once so that the signed request and the later response
        // signature check use the same value.
        val timeStamp = System.currentTimeMillis().toString()
        // region MSA Section Req
        val baseUrl: String = if (AppUtils.isMsaEnabled()) {
            // In MSA mode, headers and the timestamp are added and type and network are nulled
            // before serialisation, so the serialised and signed payload leaves those two fields
            // out.
            body.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            body.type = null
            body.network = null
            body.timeStamp = timeStamp

            val requestString = AppUtils.toJsonString(body)
            val requestConfig = AppUtils.signPayload(body, body.timeStamp.toString())
            // The outgoing body is replaced by a new request that carries only the signed config
            // and the serialised original.
            body = ViewHistoryRequest()
            body.requestConfig = requestConfig
            body.requestString = requestString

            "https://selfcare-msa-prod.example/viewhistory/get/viewhistory"
        } else {
            "https://apps.example:8243/ecare/1.0.0/calldetailrecord"
        }
        // endregion MSA Section req

        val observable =
            ApiClient.getNewApiClientInstance().serverAPI.getUserHistoryData(
                baseUrl,
                body)
                .compose(
                    ObservableTransformer { observable ->
                        observable
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                )

        // Both callbacks run on the main thread because of observeOn, so the listener is always
        // notified on the UI thread from this path.
        disposable = observable
            .subscribe({ msgResponse -> onApiSuccess(msgResponse, timeStamp, listeners, cdrKey) }) { obj -> onApiLoadFailed(obj, listeners) }

    }

    fun requestUserHistory(timeperiod: String?, listeners: OnViewHistoryListeners) {
        // region check and implement Caching For ExpiresIn If avail
        val userHistoryCacheKey = CacheExpiryHelper.getLanguageCacheKey(context, selectKeyForCDRPeriod(timeperiod!!))
        val requestStatus: String
        val userData : UserDataModel? = com.galbenia.jazzworld.data.manager.DataManager.instance.getUserData(
            context
        )
        // The key is per subscriber. If userData is null, Kotlin string concatenation appends the
        // text "null".
        val uHistoryCacheKey = userHistoryCacheKey + "_" + userData?.msisdn
        // Locale.ROOT keeps the lowercased key the same on every device locale. This key is passed
        // down as the write key, so reads and writes match.
        val uHistoryCacheKeyLower: String = uHistoryCacheKey.lowercase(Locale.ROOT)
        // Returns the remote safe-mode configuration together with the cache lifetime used for the
        // read below.
        val (safeModeConfig, cacheTime) = resolveApiCacheTime(
            "viewhistory/get/viewhistory",
            CacheUtils.CacheTime.CACHE_TIME_CDR
        )
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            UserHistoryResponse::class.java,
            uHistoryCacheKeyLower,
            cacheTime,
            0L
        )

        // Online, the branches are checked in order: valid cache, safe mode with cache, safe mode
        // without cache, peak-time session with cache, and otherwise cache-then-network.
        if (AppUtils.isNetworkAvailable(context)) {
            // A cache entry that is still within its lifetime is served alone, and no request is
            // made.
            if (cacheData?.data != null && cacheData.isValidTime()) {
                listeners.onViewHistorySuccess(cacheData.data as UserHistoryResponse)
                requestStatus = "cacheValidTime True serve from cache"
            } else if (safeModeConfig?.safeMode.equals("1")
                && cacheData?.data != null
            ) {
                // With safe mode set to "1", cached data is served even if expired, and the server
                // is not called.
                val cachedResponse = cacheData.data as UserHistoryResponse
                cacheData.isValidTime()
                listeners.onViewHistorySuccess(cachedResponse)
                requestStatus = "SafeMode On serve from cache"
            } else if (safeModeConfig?.safeMode.equals("1")
                && cacheData?.data == null
            ) {
                // With safe mode on but no cached data, the server is called, and caching happens
                // in resultForUserHistoryData.
                requestToGetUserHistoryData(timeperiod, uHistoryCacheKeyLower,listeners)
                requestStatus = "SafeMode On serve from remoteConfig"
            } else if (isValidTpsSession("viewhistory/get/viewhistory")
                && cacheData?.data != null
            ) {
                // During a valid TPS session, existing cache is served regardless of expiry, and
                // no request is made.
                val cachedResponse = cacheData.data as UserHistoryResponse
                cacheData.isValidTime()
                listeners.onViewHistorySuccess(cachedResponse)
                requestStatus = "PeakTime serve from cache"
            } else {
                // In the default path the listener is notified first with cached data or with
                // null, and then again when the request completes. Listeners must therefore accept
                // two success calls and a null response.
                if(cacheData?.data != null){
                    val cachedResponse = cacheData.data as UserHistoryResponse
                    cacheData.isValidTime()
                    listeners.onViewHistorySuccess(cachedResponse)
                 }else{
                    listeners.onViewHistorySuccess(null)
                  }
                requestToGetUserHistoryData(timeperiod, uHistoryCacheKeyLower,listeners)
                requestStatus = "Api Call \uD83D\uDC83"
            }
        } else {
            // region ApiCall noInternet
            if (cacheData?.data != null) {
                // Offline, any cached data is served, whatever its age.
                val cachedResponse = cacheData.data as UserHistoryResponse
                cacheData.isValidTime()
                listeners.onViewHistorySuccess(cachedResponse)
                requestStatus = "noInternet serve from cache"
            } else {
                // Offline with no cache, the no-connectivity message is sent and the logged status
                // is empty.
                listeners.onViewHistoryFailed(context.getString(R.string.error_msg_no_connectivity))
                requestStatus = ""
            }
            // endregion ApiCall noInternet
        }
        // endregion checking and implemented Caching For ExpiresIn If avail
        AppLogger.log(
            "safeMode",
            "\u2705 endpoint \u27A1  \uFE0F viewhistory/get/viewhistory  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 " + requestStatus + " \u2705"
        )
    }

    /**
     * UserHistory CDR Period key selection
     */
    fun selectKeyForCDRPeriod(timeperiod: String): String {
        // Only the exact strings "Yesterday" and "Last 7 Days" are matched. An empty string or any
        // other value, for example "Today", gives the yesterday key.
        if(AppUtils.isNotEmptyString(timeperiod)) {
            if (timeperiod.equals("Yesterday")) {
                return "key_cdr_yesterday"
            } else if (timeperiod.equals("Last 7 Days")) {
                return "key_cdr_week"
            }
        }
        return "key_cdr_yesterday"
    }
}
