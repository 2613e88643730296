/*
 * Loads the recommended carousel widget's items and hands them to an OnCarousalWidgetListeners
 * callback, choosing between a disk cache entry, a local safe-mode stub and a network request.
 * callApiRecommendedSectionData reads the cache entry under a key built from the widget type and
 * ids, then picks one source from network state, cache freshness, safe-mode config and peak-time
 * status. requestApiCall builds the request (wrapped and signed when MSA is on), runs it on the IO
 * scheduler and handles the reply on the main thread. msaResponseMatch verifies the signed reply,
 * and a fresh non-empty list is stored under the same key. Non-success replies and errors fall
 * back to the stale cached response passed down from the entry point, with an analytics event
 * logged.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import app.util.AppLogger
import app.util.AppUtils
import app.util.buildCarouselCacheKey
import app.util.resolveApiCacheTime
import app.util.isValidTpsSession
import app.util.resolveEndpoint

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardResponseCarousalList
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetRecommended
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import android.annotation.SuppressLint
import android.content.Context

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import retrofit2.HttpException

/**
 * Holds only the injected Context, used for cache access, string resources and request headers;
 * nothing is kept between calls, so each call stands alone.
 */
class CarousalWidgetRecommmendedRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Checks the cases of the when in order, so an earlier match wins; status only feeds the final
     * log line and does not affect what the listener receives.
     */
    @SuppressLint("CheckResult")
    fun callApiRecommendedSectionData(
        widgetModel: WidgetModel?,
        widgetIds: String,
        listener: OnCarousalWidgetListeners,
    ) {
        val apiEndpoint = "widgets/get/carosal"
        // Spaces are stripped so a type such as "Top Picks" becomes "TopPicks"; a null model or
        // widget type falls back to the fixed recommended key.
        val widgetKey = (widgetModel?.widgetType?.replace(" ", "")
            ?: "key_dynamic_widget_recommended")
        // The same key is passed down to requestApiCall so that a fresh reply overwrites exactly
        // the entry read here.
        val widgetKeyCached = buildCarouselCacheKey(context, widgetKey, widgetIds)

        // Apply centralized cache time from API endpoint
        val (safeModeConfig, cacheTime) = resolveApiCacheTime(
            endPoint = apiEndpoint,
            defaultTime = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_RECOMMENDED
        )

        // Retrieve cached data if available
        val cache = NetworkCacheManager.getCacheData(
            context,
            DynamicDashboardCarousalResponse::class.java,
            widgetKeyCached,
            cacheTime,
            0L
        )

        // Stays empty when the device is offline with no cache, since only the failure callback
        // runs then.
        var status = ""
        if (AppUtils.isNetworkAvailable(context)) {
            // The order is: fresh cache, safe mode without cache, safe mode with cache, peak time
            // with cache, then the network with or without a stale fallback.
            when {
                // Use cache if it's still valid
                cache?.data != null && cache.isValidTime -> {
                    // Served directly with no request, so a fresh entry is not refreshed until its
                    // cache time runs out.
                    loadCacheData(cache.data as DynamicDashboardCarousalResponse, listener)
                    status = "cacheValidTime True serve from cache"
                }

                // Safe mode active and cache is null
                safeModeConfig?.safeMode == "1" && cache?.data == null -> {
                    // The stub is skipped when the config's noHardCodedVersions text contains this
                    // literal, ignoring case; a null config or null text counts as not containing
                    // it.
                    val noHardCodedVersions = safeModeConfig?.noHardCodedVersions?.contains("3.3.4.2", ignoreCase = true) ?: false
                    val localStubKey = if (!noHardCodedVersions) stubAPICarosalWidgetRecommended() else ""
                    var stubRecommendedWidgetLocal: DynamicDashboardResponseCarousalList? = null

                    try {
                        // Any parse failure is swallowed and leaves the stub null.
                        val gson = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DynamicDashboardResponseCarousalList::class.java)
                        stubRecommendedWidgetLocal = gson.fromJson(localStubKey)
                    } catch (_: Exception) {}

                    AppLogger.log("safeMode", "stubKey stubLocalCarosalWidgetRecommended noHardCodedVersions($safeModeConfig) $noHardCodedVersions stub value from LOCAL => $stubRecommendedWidgetLocal")

                    // The stub is wrapped as a response with an empty dataString so loadCacheData
                    // can read it; loadCacheData only delivers when the parsed stub has a list.
                    loadCacheData(
                        DynamicDashboardCarousalResponse(
                            data = stubRecommendedWidgetLocal, // Use the parsed object, not the JSON string
                            dataString = ""
                        ),
                        listener
                    )
                    status = "SafeMode On serve from remoteConfig"
                }

                // Safe mode active and cache is available (even if expired)
                safeModeConfig?.safeMode == "1" && cache?.data != null -> {
                    // While safe mode is on, cache age is ignored and no request is sent.
                    loadCacheData(cache.data as DynamicDashboardCarousalResponse, listener)
                    status = "SafeMode On serve from cache"
                }

                // TPS or peak hours: return cache even if expired
                isValidTpsSession(apiEndpoint) && cache?.data != null -> {
                    loadCacheData(cache.data as DynamicDashboardCarousalResponse, listener)
                    status = "PeakTime serve from cache"
                }

                // Cache available: pass it along to the network call
                cache?.data != null -> {
                    // The stale entry goes along as the fallback for a non-success reply or a
                    // failed request.
                    requestApiCall(widgetModel,widgetIds, cache.data as DynamicDashboardCarousalResponse, listener, widgetKeyCached)
                    status = "Api Call \ud83d\udc83"
                }

                // No cache at all: perform network call
                else -> {
                    // Without a fallback, any failure reaches onCarousalWidgetFailed with the
                    // network error text.
                    requestApiCall(widgetModel,widgetIds, null, listener, widgetKeyCached)
                    status = "Api Call \ud83d\udc83"
                }
            }
        } else {
            // No Internet: serve from cache if available
            if (cache?.data != null) {
                // Offline, cache age is ignored and any stored entry is served.
                loadCacheData(cache.data as DynamicDashboardCarousalResponse, listener)
                status = "noInternet serve from cache"
            } else {
                // Only this path uses the no-connectivity text; the network paths report the
                // generic network error.
                listener.onCarousalWidgetFailed(context.getString(R.string.error_msg_no_connectivity))
            }
        }

        // Final logging
        AppLogger.log("safeMode", "\u2705 endpoint \u27a1  \ufe0f ${apiEndpoint}  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 $status \u2705")
    }


    /**
     * Callbacks run on the main thread because of observeOn. cachedResponse is the stale fallback
     * both for non-success replies and for transport or HTTP errors.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(widgetModel: WidgetModel?, widgetIds: String, cachedResponse: DynamicDashboardCarousalResponse?, listener: OnCarousalWidgetListeners, widgetKeyCached: String) {
        // resolveEndpoint decides which of these two paths is requested; analytics always log both
        // names.
        val resolvedEndpoint = resolveEndpoint("jazzecare/1.0.0/getwidgetcarosalv2", "widgets/get/carosal")
        // The same timestamp signs the request and verifies the reply, so both must get this one
        // value.
        val timeStamp = System.currentTimeMillis().toString()
        val requestParam = createRequestParam(widgetModel,widgetIds, timeStamp)
        ApiClient.getNewApiClientInstance().serverAPI
            .getDynamicWidgetCarousal(resolvedEndpoint, requestParam)
            .compose { observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe(
                { result ->
                    val jsonObjectString = result.string()
                    // The body is read once as raw text because signature verification needs the
                    // exact string, not the parsed model; a parse failure yields null.
                    val finalResultData: DynamicDashboardCarousalResponse? = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DynamicDashboardCarousalResponse::class.java).fromJson(jsonObjectString)
                    } catch (e: Exception) { null }
                    // Code and description are each resolved from the pair of fields the reply may
                    // carry, and are used for analytics in both outcomes.
                    val finalResultCode = AppUtils.resolveResultCode(finalResultData?.resultCode, finalResultData?.responseCode)
                    val finalResultDesc = AppUtils.resolveResultDesc(finalResultData?.msg, finalResultData?.responseDesc)
                    // This must run before the data check, because under MSA it replaces data with
                    // the parsed dataString or clears it.
                    val msaHashMatched = msaResponseMatch(jsonStringResponse = jsonObjectString, result = finalResultData!!, timeStamp = timeStamp)
                    when {
                        // A signature mismatch, or a signed response without dataString.
                        !msaHashMatched -> {
                            listener.onCarousalWidgetFailed(
                                context.getString(R.string.error_msg_network),
                            )
                        }
                        // Success needs a special code and non-null data after msaResponseMatch.
                        // For example, a verified reply whose dataString failed to parse has null
                        // data and takes the fallback branch.
                        AppUtils.isSpecialCode(finalResultData.resultCode, finalResultData.responseCode) && finalResultData.data != null -> {
                            onNetworkDataSuccess(finalResultData, listener, finalResultCode, widgetKeyCached)
                        }
                        else -> { // non success code or no data
                            // The stale cache is shown when the server returns a non-success code;
                            // without it the failure callback gets the network error.
                            if (cachedResponse?.data != null) {
                                loadCacheData(cachedResponse, listener)
                            } else {
                                listener.onCarousalWidgetFailed(context.getString(R.string.error_msg_network))
                            }
                            // Logged with the resolved code and description whether the cache or
                            // the failure text was delivered.
                            Analytics.logRequestEvent(
                                finalResultCode, AnalyticsParams.errorCategory, finalResultDesc,
                                ScreenNames2.dashboardScreenValue, AnalyticsParams.requestSource, "widgets/get/carosal",
                                "jazzecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        }
                    }
                },

                {
                    // Transport and HTTP errors reach the listener only through this handler.
                    onApiLoadFailed(it, cachedResponse, listener)
                }

            )
    }

    /**
     * Without MSA, the plain request is sent with null headers. With MSA, the filled request is
     * serialized and signed, and a new wrapper carrying only that JSON string and its signature is
     * returned in its place.
     */
    private fun createRequestParam(widgetModel: WidgetModel?,widgetIds: String, timeStamp: String): DynamicDashboardCarousalRequest {
        val requestParam = DynamicDashboardCarousalRequest(
            widgetModel?.deeplinkIdentifier,
            widgetIds,
            widgetModel?.widgetData,
            widgetModel?.requestPacket,
            widgetModel?.apiUrl,
            widgetModel?.partnerId
        )
        requestParam.requestHeaders = null
        if (AppUtils.isMsaEnabled()) {
            requestParam.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context = context)
            requestParam.timeStamp = timeStamp
            // This runs after headers and timeStamp are set, so both are inside the signed packet.
            val jsonRequestPacket = AppUtils.toJsonString(requestParam)   //getting json string of request object
            val timeStampHash =
                AppUtils.signPayload(requestParam, requestParam.timeStamp.toString())  // generating hash of json string
            // The wrapper starts empty, so the plain fields reach the server only inside
            // requestString.
            val request = DynamicDashboardCarousalRequest()
            request.requestConfig = timeStampHash
            request.requestString = jsonRequestPacket
            return request
        }
        return requestParam
    }

    /**
     * Delivers only when both data and its list are non-null, passing a new ArrayList so the
     * listener does not hold the response's own list object; the items themselves are shared.
     */
    private fun loadCacheData(responseData: DynamicDashboardCarousalResponse?, listener: OnCarousalWidgetListeners) {
        if (responseData?.data != null && responseData.data?.genericCarousalList != null) {
            listener.onCarousalWidgetSuccess(java.util.ArrayList(responseData.data?.genericCarousalList!!))
        }
    }

    /**
     * Returns true when MSA is off (the response is used as parsed), or when the signature
     * verifies and dataString is not empty; data is then replaced by dataString parsed into the
     * list model.
     */
    private fun msaResponseMatch(jsonStringResponse: String, result: DynamicDashboardCarousalResponse, timeStamp: String): Boolean {
        // The signature is checked against the raw reply text and the request's timestamp.
        if (AppUtils.isMsaEnabled()) {
            val msaHashMatchedResponse = AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)
            if (!msaHashMatchedResponse) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context = context, error = context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "444", AnalyticsParams.errorCategory,
                    ApiConstant.MSA_HASH_NOT_MATCHED, ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.requestSource,
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    "")
                // Data is cleared so unverified content cannot reach the listener or the cache.
                result.data = null
                return false
            }else if (AppUtils.isNotEmptyString(result.dataString)) {
                val stringData = result.dataString
                var dashboardDataParsed: DynamicDashboardResponseCarousalList? = null
                try {
                    dashboardDataParsed = Moshi.Builder().add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(DynamicDashboardResponseCarousalList::class.java)
                        .fromJson(stringData)
                } catch (e: Exception) {}
                // A dataString that fails to parse sets data to null but still returns true, so
                // the caller then takes its non-success branch.
                result.data = dashboardDataParsed
                return true
            }
        }
        // Reached when MSA is off (true) or when a verified reply has an empty dataString (false).
        return !AppUtils.isMsaEnabled()
    }

    /**
     * The listener is notified before caching; the entry is written only for a non-empty list, so
     * an empty list is shown but does not overwrite an older cached entry. The whole response is
     * stored, dataString included.
     */
    private fun onNetworkDataSuccess(result: DynamicDashboardCarousalResponse, listener: OnCarousalWidgetListeners, finalResultCode: String?, widgetKeyCached: String){
        listener.onCarousalWidgetSuccess(java.util.ArrayList(result.data?.genericCarousalList!!))
        if (result.data?.genericCarousalList?.size != null && result.data?.genericCarousalList?.size!! > 0) {
            NetworkCacheManager.setCacheData(
                context,
                result,
                DynamicDashboardCarousalResponse::class.java,
                widgetKeyCached
            )
        }
        Analytics.logRequestEvent(
            finalResultCode, AnalyticsParams.successCategory,
            AnalyticsParams.successMessage, ScreenNames2.dashboardScreenValue,
            AnalyticsParams.requestSource,
            "widgets/get/carosal",
            "jazzecare/1.0.0/getwidgetcarosalv2",
            "")
    }

    private fun onApiLoadFailed(error: Throwable?, cacheData: DynamicDashboardCarousalResponse?, listener: OnCarousalWidgetListeners) {
        try {
            // The fallback or failure callback is sent first, so the listener is answered before
            // any analytics work that might throw.
            if (cacheData != null && cacheData?.data != null) {
                loadCacheData(cacheData, listener)
            }else{
                listener.onCarousalWidgetFailed(context.getString(R.string.error_msg_network))
            }
            // HTTP 417: read the description from the error body
            if (error is HttpException && error.code() == 417) {
                // A TypeToken carries the nullable response type for Gson's fromJson.
                val listType = object : TypeToken<DynamicDashboardCarousalResponse?>() {}.type
                val responseBody: DynamicDashboardCarousalResponse? = try {
                    // An unreadable or missing error body yields null, and the event is logged
                    // with a null description.
                    Gson().fromJson(error.response()?.errorBody()?.charStream(), listType )
                } catch (e: Exception) { null }
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.errorCategory,
                    responseBody?.responseDesc,
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.requestSource,
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
            } else if (error is HttpException) {
                // Other HTTP codes are logged under their own code, with the exception message as
                // description.
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.errorCategory,
                    error.message.toString(),
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.requestSource,
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
            } else {
                // Non-HTTP errors, such as I/O failures, are all logged under this fixed code with
                // the throwable's message.
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.errorCategory,
                    error?.message.toString(),
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.requestSource,
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
            }
        }catch (e:Exception){
            // Any exception while logging triggers a second failure callback, even after cache
            // or failure was already sent.
            listener.onCarousalWidgetFailed(context.getString(R.string.error_msg_network))
        }
    }
}
