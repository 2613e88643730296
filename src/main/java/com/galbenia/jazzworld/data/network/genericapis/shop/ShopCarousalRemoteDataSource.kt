/*
 * Loads the shop carousal list for a listener, choosing between cached data, a remote-config stub
 * and a network call. requestShopCarousalData is the entry point: it reads the cache under a
 * context-derived key and either serves stored or stub data directly or hands off to
 * requestApiCall. requestApiCall builds the request body with createMsaRootRequest, sends it with
 * IO scheduling, and passes the body through a refresh-token check, msaResponseHashMatch and a
 * result-code check before caching and reporting success. Transport errors go to onApiLoadFailed.
 * The timestamp created per call is used both when building the request and in the response hash
 * check, so the two must share that one value.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.config.RemoteConfig
import app.util.AppLogger
import app.util.ApiHelper
import app.util.AppUtils
import app.util.applyIOSchedulers
import app.util.buildCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.reponse.ResponseLoginWithHeaderEnrichment
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.shop.ShopCarousalList
import com.galbenia.jazzworld.data.appmodels.shop.ShopCarousalResponse
import com.galbenia.jazzworld.data.appmodels.shop.request.ShopRequest
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.refreshtoken.TokenRefreshAPI
import com.galbenia.jazzworld.data.network.genericapis.refreshtoken.TokenRefreshScenarioHandle
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Holds the Context used for resource strings, header building, network checks, caching and the
 * refresh-token call.
 */
class ShopCarousalRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * With AppUtils.isEnabled() false an empty ShopRequest is returned. Otherwise headers and the
     * timestamp are set, the object is serialized to JSON and also passed with the timestamp to
     * AppUtils.signPayload, and a fresh ShopRequest carrying only requestConfig (the signPayload
     * result) and requestString (the JSON) is returned.
     */
    private fun createMsaRootRequest(timeStamp: String): ShopRequest {
        var msaRequest = ShopRequest()
        val isMsaEnabled: Boolean = AppUtils.isEnabled()
        if (isMsaEnabled == true) {
            val rootRequestHeaders = RootRequestHeaders.getInstance()
            val requestHeaders = rootRequestHeaders.getUpdatedRootRequestHeaders(context)
            msaRequest.requestHeaders = requestHeaders
            msaRequest.timeStamp = timeStamp

            // Serialization must come after the headers and timestamp are set, because the JSON
            // string is the only place they travel once the object is replaced.
            val requestJsonString = AppUtils.toJsonString(msaRequest)
            val signTimeStamp = msaRequest.timeStamp.toString()
            val encryptedString = AppUtils.signPayload(msaRequest, signTimeStamp)

            // Starting from a new object means the returned request holds only the two derived
            // strings, not the header and timestamp fields.
            msaRequest = ShopRequest()
            msaRequest.requestConfig = encryptedString
            msaRequest.requestString = requestJsonString
        }
        return msaRequest
    }

    /**
     * Returns true when the flag is off or the response hash matches the request timestamp;
     * false in every other case.
     */
    private fun msaResponseHashMatch(
        shopCarousalResponse: ShopCarousalResponse?,
        jsonStringResponse: String,
        timeStamp: String,
        errorMsg: String,
        onShopCarousalListeners: OnShopCarousalListeners
    ): Boolean {
        val isMsaEnabled: Boolean = AppUtils.isEnabled()
        if (isMsaEnabled) {
            // On mismatch the listener is told here, and the caller only stops handling on the
            // false result.
            if (!AppUtils.isResponseHashMatched(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "444", AnalyticsParams.msisdn,
                    ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.baseUrl, AnalyticsParams.sessionId, "jazz_shop/shopCarousal", "jazz_shop/shopCarousal", ""
                )
                onShopCarousalListeners.onShopCarousalFailed(context.getString(R.string.error_msg_network))
                // Clears data so no parsed payload remains on the rejected response.
                shopCarousalResponse?.data = null
                return false
            }

            // With the hash matched, data is re-parsed from dataString; a null dataString or a
            // parse exception leaves data null, and the caller may then cache and pass that null
            // to onShopCarousalSuccess if the result code passes.
            if (shopCarousalResponse != null) {
                val responseContent = shopCarousalResponse.dataString

                shopCarousalResponse.data = try {
                    responseContent?.let { AppUtils.parseJsonSafe<ShopCarousalList>(it) }
                } catch (e: Exception) {
                    null
                }
            }
            return true
        }
        return true
    }

    /**
     * Reports a request error to the listener and to analytics. HTTP 417 reads the error body as
     * ResponseLoginWithHeaderEnrichment and forwards its responseDesc; any other HTTP code sends
     * the network message with the code appended through error_code_foramt, so a 500 gives the
     * network message plus the formatted 500; non-HTTP errors send the plain network message and
     * are logged as 404.
     */
    private fun onApiLoadFailed(error: Throwable, onShopCarousalListeners: OnShopCarousalListeners) {
        try {
            if (error is HttpException) {
                if (error.code() == 417) {
                    val responseApi = object : TypeToken<ResponseLoginWithHeaderEnrichment>() {}.type
                    // A null errorResponse passes a null description to the listener; an exception
                    // thrown here or while logging falls to the catch below, which reports the
                    // generic network message.
                    val errorResponse: ResponseLoginWithHeaderEnrichment? = Gson().fromJson(error.response()?.errorBody()?.charStream(), responseApi)
                    onShopCarousalListeners.onShopCarousalFailed(errorResponse?.responseDesc)
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(), AnalyticsParams.msisdn,
                        errorResponse?.responseDesc, AppConfig.baseUrl, AnalyticsParams.sessionId, "jazz_shop/shopCarousal", "jazz_shop/shopCarousal", ""
                    )
                } else {
                    onShopCarousalListeners.onShopCarousalFailed(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()))
                    AnalyticsLogger.logSignUpEvent("False", context.getString(R.string.error_msg_network), "False")
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(), AnalyticsParams.msisdn,
                        error.message.toString(), AppConfig.baseUrl, AnalyticsParams.sessionId, "jazz_shop/shopCarousal", "jazz_shop/shopCarousal", ""
                    )
                }
            } else {
                onShopCarousalListeners.onShopCarousalFailed(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404", AnalyticsParams.msisdn,
                    error.message.toString(), AppConfig.baseUrl, AnalyticsParams.sessionId, "jazz_shop/shopCarousal", "jazz_shop/shopCarousal", ""
                )
            }
        } catch (e: Exception) {
            onShopCarousalListeners.onShopCarousalFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.msisdn,
                context.getString(R.string.error_msg_network), AppConfig.baseUrl, AnalyticsParams.sessionId, "jazz_shop/shopCarousal", "jazz_shop/shopCarousal", ""
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun requestApiCall(onShopCarousalListeners: OnShopCarousalListeners, cacheKey: String) {
        // The same string is later passed to isResponseHashMatched, so request and response checks
        // both rest on this one value.
        val timeStamp: String = System.currentTimeMillis().toString()

        val endpoint = ApiHelper.resolveEndpoint("jazz_shop/shopCarousal", "jazz_shop/shopCarousal")

        val request = createMsaRootRequest(timeStamp)

        // The returned Disposable is discarded, so nothing here can cancel the call once it is
        // sent.
        ApiClient.getNewApiClientInstance().serverAPI.getShopCarousal(endpoint, request).compose(applyIOSchedulers())
            .subscribe(
                { t: ResponseBody ->
                        val jsonStringResponse = t.string()
                        // A parse failure yields a null response instead of an error; every later
                        // step takes nullable values, so the outcome then depends on how AppUtils
                        // treats null codes.
                        val response = try {
                        AppUtils.parseJsonSafe<ShopCarousalResponse>(jsonStringResponse)
                    } catch (e: Exception) {
                        null
                        }

                    // Message and code may each come from either of two fields, msg/responseDesc
                    // and resultCode/responseCode; the AppUtils helpers pick between them.
                    val errorMsg = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
                    val responseCode = AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
                    var isRefreshTokenAPICall: Boolean = false

                    if (AppUtils.isNotEmptyString(responseCode)) {
                        // A refresh-token code stops handling here, and neither listener callback
                        // runs for this request.
                        isRefreshTokenAPICall = TokenRefreshScenarioHandle.isRefreshTokenAPICall(responseCode)
                        if (isRefreshTokenAPICall) {
                            TokenRefreshAPI.requestRefreshToken(context as Activity)
                            return@subscribe
                        }
                    }

                    val msaResponseHashMatch = msaResponseHashMatch(
                        response, jsonStringResponse, timeStamp, errorMsg, onShopCarousalListeners
                    )
                    if (msaResponseHashMatch == false) {
                        return@subscribe
                    }

                    // Only a result accepted by isSpecialCode is stored under the key from
                    // requestShopCarousalData, which is what the cache branches later read; any
                    // other code reports errorMsg and leaves the cache unchanged.
                    if (AppUtils.isSpecialCode(response?.resultCode, response?.responseCode)) {
                        NetworkCacheManager.setCacheData(context, response?.data, ShopCarousalList::class.java, cacheKey)
                        onShopCarousalListeners.onShopCarousalSuccess(response?.data)
                    } else {
                        onShopCarousalListeners.onShopCarousalFailed(errorMsg)
                    }
                    // Runs after the listener in both outcomes, but not when the refresh-token or
                    // hash-mismatch returns were taken.
                    response?.let { AppUtils.handleStatusCode1001(it.resultCode, it.responseCode) }
                }
            ) {
                // RxJava's lambda observer also routes exceptions thrown inside the success
                // lambda, such as a failed body read, to this handler.
                onApiLoadFailed(it, onShopCarousalListeners)
            }
    }

    /**
     * Online, the first matching case wins: fresh cache; safe mode with any cached data; safe mode
     * without cache, using the stubAPIShopCarousal remote-config JSON; isValidTpsSession true with
     * cached data; otherwise the network. Offline, any cached data is served whatever its age,
     * else the no-connectivity failure is reported.
     */
    fun requestShopCarousalData(onShopCarousalListeners: OnShopCarousalListeners) {
        val cacheKey = buildCacheKey(context, "key_shop_carousal")
        // cacheTime is passed to the cache read whose isValidTime the branches test, and a
        // safeMode of "1" on appCacheKey enables the safe-mode branches.
        val (appCacheKey, cacheTime) = resolveApiCacheTime(
            "jazz_shop/shopCarousal",
            CacheUtils.CacheTime.CACHE_TIME_SHOP_CAROUSAL
        )
        var typeCast = null as ShopCarousalList?
        val cacheData = NetworkCacheManager.getCacheData(context, ShopCarousalList::class.java, cacheKey, cacheTime, 0L)
        val networkAvailable = AppUtils.isNetworkAvailable(context)
        var logDesc = ""
        if (networkAvailable) {
            // Cache-serving branches call onShopCarousalSuccess only when widgetMainResponseList
            // is non-empty; with an empty list the listener gets no callback and no network call
            // is made.
            if (cacheData?.data != null && cacheData.isValidTime) {
                typeCast = cacheData.data as ShopCarousalList
                if (typeCast?.widgetMainResponseList?.isNotEmpty() == true) {
                    onShopCarousalListeners.onShopCarousalSuccess(typeCast)
                }
                logDesc = "cacheValidTime True serve from cache"
            } else if (appCacheKey?.safeMode == "1" && cacheData?.data != null) {
                typeCast = cacheData.data as ShopCarousalList
                val safeModeCacheValid = cacheData.isValidTime
                if (typeCast?.widgetMainResponseList?.isNotEmpty() == true) {
                    onShopCarousalListeners.onShopCarousalSuccess(typeCast)
                }
                logDesc = "SafeMode On serve from cache"
            } else if (appCacheKey?.safeMode == "1" && cacheData?.data == null) {
                val stubKey = "stubAPIShopCarousal"
                val stubAPI = RemoteConfig.getStringConfig(stubKey)
                AppLogger.log("safeMode", "stubKey " + stubKey + " stub value from REMOTE => " + stubAPI)
                if (AppUtils.isNotEmptyString(stubAPI)) {
                    typeCast = try {
                        AppUtils.parseJsonSafe<ShopCarousalList>(stubAPI)
                    } catch (e: Exception) {
                        null
                    }
                }
                onShopCarousalListeners.onShopCarousalSuccess(typeCast)
                logDesc = "SafeMode On serve from remoteConfig"
            } else if (isValidTpsSession("jazz_shop/shopCarousal") &&
                (if (cacheData != null) cacheData.data else typeCast) != null
            ) {
                typeCast = cacheData?.data as ShopCarousalList
                val isValidTime = cacheData?.isValidTime
                if (typeCast?.widgetMainResponseList?.isNotEmpty() == true) {
                    onShopCarousalListeners.onShopCarousalSuccess(typeCast)
                }
                logDesc = "PeakTime serve from cache"
            } else {
                typeCast = if (cacheData?.data != null) cacheData.data as ShopCarousalList else typeCast
                val isValidTimeElse = if (cacheData?.data != null) cacheData.isValidTime else false
                // Results arrive later through requestApiCall's callbacks, after this method has
                // logged and returned.
                requestApiCall(onShopCarousalListeners, cacheKey)
                logDesc = "Api Call 💃"
            }
        } else if (cacheData?.data != null) {
            typeCast = cacheData.data as ShopCarousalList
            val noInternetCacheValid = cacheData.isValidTime
            if (typeCast?.widgetMainResponseList?.isNotEmpty() == true) {
                onShopCarousalListeners.onShopCarousalSuccess(typeCast)
            }
            logDesc = "noInternet serve from cache"
        } else {
            onShopCarousalListeners.onShopCarousalFailed(context.getString(R.string.error_msg_no_connectivity))
        }
        // Logs which branch ran through logDesc, which stays empty when offline without cached
        // data.
        AppLogger.log(
            "safeMode",
            "\u2705 endpoint \u27a1  \ufe0f jazz_shop/shopCarousal  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 " + logDesc + " \u2705"
        )
    }
}
