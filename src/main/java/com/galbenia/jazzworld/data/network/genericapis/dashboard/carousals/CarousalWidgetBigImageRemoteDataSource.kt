/*
 * Fetches the carousel items for a dashboard big-image widget and hands them to an
 * OnCarousalWidgetListeners callback, either from the network cache, from a bundled stub, or from
 * a remote call. callApiBigImageSectionData reads the cache and then chooses one of these sources.
 * loadNetworkData builds the request through createRequest, parses the body and checks its
 * signature in msaResponseHashMatch. It then takes one of two paths: onNetworkDataSuccess
 * delivers, caches and logs the result, or the code falls back to cached data or an error.
 * Transport failures go through onApiLoadFailed, which serves the cache first and then logs
 * through carousalErrorHandling.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import app.util.resolveEndpoint
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import app.util.AppLogger
import app.util.AppUtils
import app.util.buildCarouselCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardResponseCarousalList
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetBigImage
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Instances use the injected context for string resources, request headers, cache reads and
 * writes, and network-availability checks.
 */
@StabilityInferred(parameters = 0)
class CarousalWidgetBigImageRemoteDataSource @Inject constructor(val context: Context) {


    /**
     * Holds the subscription from the most recent loadNetworkData call, and each call overwrites
     * it; as a lateinit property, reading it before the first network call throws.
     */
    lateinit var disposable: Disposable

    /**
     * Turns a failed request into one analytics event, choosing the logged code and message from
     * the error type.
     */
    private fun carousalErrorHandling(error: Throwable?) {
            when (error) {
                is HttpException -> {
                    // Only for status 417 is the error body parsed as a
                    // DynamicDashboardCarousalResponse, so that its responseDesc becomes the
                    // logged message.
                    if (error.code() == 417) {
                        val responseType =
                            object : TypeToken<DynamicDashboardCarousalResponse>() {}.type
                        // Any exception while reading or parsing the error body yields a null
                        // response, so the logged message is then null.
                        val response = try {
                            Gson().fromJson<DynamicDashboardCarousalResponse>(
                                error.response()?.errorBody()?.charStream(),
                                responseType
                            )
                        } catch (e: Exception) { null }
                        Analytics.logRequestEvent(
                            "${error.code()}",
                            AnalyticsParams.getSessionId(),
                            response?.responseDesc,
                            ScreenNames2.getDashboardScreenValue(),
                            AnalyticsParams.getAppVersion(),
                            "widgets/get/carosal",
                            "jazzecare/1.0.0/getwidgetcarosalv2",
                            ""
                        )
                    }else{
                        // Every other HTTP status logs its own numeric code with the exception's
                        // message.
                        Analytics.logRequestEvent(
                            "${error.code()}",
                            AnalyticsParams.getSessionId(),
                            "${error.message}",
                            ScreenNames2.getDashboardScreenValue(),
                            AnalyticsParams.getAppVersion(),
                            "widgets/get/carosal",
                            "jazzecare/1.0.0/getwidgetcarosalv2",
                            ""
                        )
                    }
                }
                else -> {
                    // Non-HTTP throwables are all logged under the fixed code "404"; a null error
                    // or message is rendered as the text "null" by the string template.
                    Analytics.logRequestEvent(
                        "404",
                        AnalyticsParams.getSessionId(),
                        "${error?.message}",
                        ScreenNames2.getDashboardScreenValue(),
                        AnalyticsParams.getAppVersion(),
                        "widgets/get/carosal",
                        "jazzecare/1.0.0/getwidgetcarosalv2",
                        ""
                    )
                }
            }
    }

    /**
     * Builds the outgoing body from the widget model (each field null when widgetModel is null)
     * and widgetIds; with the MSA check on, the real request travels only inside a signed wrapper.
     */
    private fun createRequest(
        widgetIds: String,
        widgetModel: WidgetModel?,
        timeStamp: String
    ):DynamicDashboardCarousalRequest{
        val request =  DynamicDashboardCarousalRequest(
            widgetModel?.deeplinkIdentifier,
            widgetIds,
            widgetModel?.widgetData,
            widgetModel?.requestPacket,
            widgetModel?.apiUrl,
            widgetModel?.partnerId
        )
        // Headers are cleared first so that the plain request, returned when the MSA check is off,
        // never carries them.
        request.requestHeaders = null
        return if (AppUtils.isMsaCheckEnabled()) {
            request.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // The timestamp is set before serializing and signing, so the same value is inside
            // requestString, goes into signPayload, and is later used by verifyResponseSignature.
            request.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(request)
            val requestConfig = AppUtils.signPayload(request, request.timeStamp.toString())
            // The request sent in MSA mode is a fresh empty object carrying only requestConfig and
            // requestString, not the fields of the original request.
            val requestModel = DynamicDashboardCarousalRequest()
            requestModel.requestConfig = requestConfig
            requestModel.requestString = requestString
            requestModel
        } else {
            request
        }
    }

    /**
     * Shared delivery path for fresh cache, stale-cache fallback and the safe-mode stub: a
     * non-null genericCarousalList, even an empty one, counts as success, and anything null yields
     * the network error text.
     */
    private fun loadCacheData(
        responseData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners
    ) {
        if (responseData?.data != null && responseData.data?.genericCarousalList != null) {
            // The listener receives a new ArrayList holding the list's elements rather than the
            // list stored in the response.
            listener.onCarousalWidgetSuccess(
                ArrayList(
                    responseData.data?.genericCarousalList!!
                )
            )
        } else {
            CarousalCallbacks.notifyError(
                listener,
                context.getString(R.string.error_msg_network)
            )
        }
    }

    /**
     * Performs the remote call; cacheData is the possibly stale cached response, kept only as a
     * fallback for failures and non-success codes.
     */
    private fun loadNetworkData(
        widgetIds: String,
        widgetModel: WidgetModel?,
        listener: OnCarousalWidgetListeners,
        cacheData: DynamicDashboardCarousalResponse?,
        cacheKey: String
    ) {
        // The endpoint is resolved from the two path strings that also label every analytics event
        // in this class.
        val endpoint = resolveEndpoint(
            "jazzecare/1.0.0/getwidgetcarosalv2",
            "widgets/get/carosal"
        )
        // One millisecond timestamp per call is shared by request signing and response
        // verification, so both must use this same value.
        val timeStamp = System.currentTimeMillis().toString()
        val request = createRequest(
            widgetIds = widgetIds,
            widgetModel = widgetModel,
            timeStamp = timeStamp
        )
        val apiCall = ApiClient.getNewApiClientInstance().serverAPI.getDynamicWidgetCarousal(
            endpoint,
            request
        )
        // The network work runs on the io scheduler, and the body is read, parsed and delivered to
        // the listener on the Android main thread.
        disposable = apiCall.compose { upstream: Observable<ResponseBody> ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
            .subscribe({ tResult ->
                val jsonStringResponse = tResult.string()
                // A body that Moshi cannot parse becomes a null result rather than an error
                // callback.
                val result = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(DynamicDashboardCarousalResponse::class.java)
                        .fromJson(jsonStringResponse)
                } catch (e: Exception) {
                    null
                }
                // The code and message used for analytics are combined from the two alternative
                // field pairs of the response through AppUtils helpers.
                val finalResultCode =
                    AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                val finalResultMessage = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                // msaResponseHashMatch can replace or clear result.data, so the success check
                // below has to run after it.
                if (msaResponseHashMatch(result!!, jsonStringResponse, timeStamp)) {
                    // Success needs both an accepted result or response code and non-null data;
                    // with MSA on, data is null whenever dataString was missing or unparsable, so
                    // such responses take the fallback branch.
                    if (AppUtils.isSpecialCode(
                            resultCode = result.resultCode,
                            responseCode = result.responseCode
                        ) && result.data != null
                    ) {
                        onNetworkDataSuccess(
                            result = result,
                            finalResultCode = finalResultCode,
                            listener = listener,
                            cacheKey = cacheKey
                        )
                    } else {
                        // On a non-success code, cached data, even if stale, is shown before
                        // logging. If there is no cache, the listener gets the network error.
                        if ((cacheData?.data) != null) {
                            loadCacheData(cacheData, listener)
                        } else {
                            CarousalCallbacks.notifyError(listener, context.getString(R.string.error_msg_network))
                        }
                        // The non-success case is logged with the response's own code and message
                        // after the listener has been served.
                        Analytics.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.getSessionId(),
                            finalResultMessage,
                            ScreenNames2.getDashboardScreenValue(),
                            AnalyticsParams.getAppVersion(),
                            "widgets/get/carosal",
                            "jazzecare/1.0.0/getwidgetcarosalv2",
                            ""
                        )
                    }
                } else {
                    // On a signature mismatch only the error is sent, and stale cache is not used;
                    // the mismatch has already been reported and logged as "444" inside
                    // msaResponseHashMatch.
                    CarousalCallbacks.notifyError(
                        listener,
                        context.getString(R.string.error_msg_network)
                    )
                }
            }, { error ->
                onApiLoadFailed(
                    error = error,
                    cacheData = cacheData,
                    listener = listener
                )
            })
    }

    /**
     * Returns false only when the MSA check is on and the signature fails, and it also mutates
     * result.data as a side effect.
     */
    private fun msaResponseHashMatch(
        result: DynamicDashboardCarousalResponse,
        jsonStringResponse: String,
        timeStamp: String
    ): Boolean {
        // The signature check and the re-parse of dataString run only when MSA is enabled. With
        // MSA off this returns true, and the data read from the body is kept as parsed.
        return if (AppUtils.isMsaCheckEnabled()) {
            // Verification runs on the raw body string with the request's timestamp, not on the
            // parsed object.
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.getSessionId(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getAppVersion(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
                // Data is cleared on mismatch so that nothing from an unverified body can be used
                // through this result.
                result.data = null
                false
            } else {
                // In MSA mode the payload is taken from the JSON in dataString and replaces any
                // top-level data parsed from the body, with no merging.
                if (result != null && result.dataString != null) {
                    result.data = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(DynamicDashboardResponseCarousalList::class.java)
                            .fromJson(result.dataString)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    // A missing dataString leaves data null, which the caller treats as a
                    // non-success response.
                    result.data = null
                }
                true
            }
        } else {
            true
        }

    }

    private fun onApiLoadFailed(
        error: Throwable,
        cacheData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners
    ) {
        try {
            // Cached data, or without it the network error, is delivered before the error is
            // logged. If logging throws, the listener also receives an error, possibly after it
            // has already received the cached list.
            if (cacheData?.data != null) {
                loadCacheData(cacheData, listener)
            } else {
                CarousalCallbacks.notifyError(listener, context.getString(R.string.error_msg_network))
            }
            // Logging happens after the listener has been served.
            carousalErrorHandling(error)
        } catch (e: Exception) {
            // A null exception message is logged as an empty string.
            AppLogger.logError("Exception", e.message ?: "")
            CarousalCallbacks.notifyError(listener, context.getString(R.string.error_msg_network))
        }
    }

    /**
     * Delivers a network result, then caches it, then logs success, in that order; it expects
     * result.data.genericCarousalList to be present.
     */
    private fun onNetworkDataSuccess(
        result: DynamicDashboardCarousalResponse,
        finalResultCode: String,
        listener: OnCarousalWidgetListeners,
        cacheKey: String
    ) {
        listener.onCarousalWidgetSuccess(
            ArrayList<CarousalWidgetIdList>(
                result.data?.genericCarousalList!!
            )
        )
        // Only a non-empty list is cached; for example, a successful response with 0 items is
        // delivered to the listener but leaves the previous cache entry as it was.
        if (!(result.data?.genericCarousalList?.size == null || result.data?.genericCarousalList!!.isEmpty())) {
            NetworkCacheManager.setCacheData(
                context,
                result,
                DynamicDashboardCarousalResponse::class.java,
                cacheKey
            )
        }
        // The success event uses the resolved result code with the fixed success status and
        // message.
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getSuccessStatus(),
            AnalyticsParams.getSuccessMessage(),
            ScreenNames2.getDashboardScreenValue(),
            AnalyticsParams.getAppVersion(),
            "widgets/get/carosal",
            "jazzecare/1.0.0/getwidgetcarosalv2",
            ""
        )
    }

    /**
     * Entry point for loading one big-image carousel; exactly one source, either cache, stub or
     * network, is chosen per call, and the choice is recorded in the closing log line.
     */
    fun callApiBigImageSectionData(
        widgetModel: WidgetModel?,
        widgetIds: String,
        listener: OnCarousalWidgetListeners
    ) {
        // Used only for the final log line, and it stays empty when the device is offline with no
        // cache.
        var requestStatus = ""
        // The cache key uses widgetType with spaces removed, e.g. "Big Image" becomes "BigImage";
        // a null model or type falls back to the fixed default name.
        val widgetName = widgetModel?.widgetType?.replace(" ", "") ?: "key_dynamic_widget_big_image"
        val cacheKey: String = buildCarouselCacheKey(
            context,
            widgetName,
            widgetIds
        )
        // Returns the safe-mode configuration for this endpoint together with the cache lifetime
        // that applies to it.
        val (apiCallsSafeMode: ApiCallsSafeMode?, cacheTime: Long) = resolveApiCacheTime(
            "widgets/get/carosal",
            CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_BIG_IMAGE
        )
        // The branches below use data even when isValidTime is false, so an expired entry still
        // serves as a fallback.
        val cacheData =
            NetworkCacheManager.getCacheData(
                context,
                DynamicDashboardCarousalResponse::class.java,
                cacheKey,
                cacheTime,
                0L
            )

        // While online the order is: fresh cache, then safe mode with any cache, then safe mode
        // with the stub, then a TPS session with any cache, and finally the network with or
        // without a stale fallback.
        if (AppUtils.isNetworkAvailable(context)) {
            if ((cacheData?.data) != null && cacheData.isValidTime) {
                // The cached object is cast to the response type it was stored with in
                // onNetworkDataSuccess.
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                requestStatus = "cacheValidTime True serve from cache"
            } else if (apiCallsSafeMode?.safeMode == "1" && cacheData?.data != null) {
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                requestStatus = "SafeMode On serve from cache"
            } else if (apiCallsSafeMode?.safeMode == "1" && cacheData?.data == null) {
                // The key appears only in the log line below.
                val stubKey = "stubLocalCarosalWidgetBigImage"
                // When noHardCodedVersions contains this string in any letter case, the bundled
                // stub is skipped; the empty string then fails to parse, result becomes null and
                // the listener gets the network error.
                val noHardCodedVersions = apiCallsSafeMode?.noHardCodedVersions?.contains(
                    "3.3.4.2",
                    ignoreCase = true
                ) ?: false
                val stubAppLocalValue = if (!noHardCodedVersions) {
                    stubAPICarosalWidgetBigImage()
                } else {
                    ""
                }

                // A stub that fails to parse gives null, and with it the error path in
                // loadCacheData.
                val result: DynamicDashboardResponseCarousalList? = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(DynamicDashboardResponseCarousalList::class.java)
                        .fromJson(stubAppLocalValue)
                } catch (e: Exception) {
                    null
                }
                AppLogger.logInfo(
                    tag = "safeMode",
                    message = "stubKey $stubKey noHardCodedVersions($apiCallsSafeMode) $noHardCodedVersions " +
                            "stub value from LOCAL => $result"
                )

                // The stub list is wrapped in a response with an empty dataString so it can reuse
                // the same delivery path as cached data.
                loadCacheData(
                    DynamicDashboardCarousalResponse(
                        data = result,
                        dataString = ""
                    ),
                    listener
                )
                requestStatus = "SafeMode On serve from remoteConfig"
            } else if (isValidTpsSession(
                    "widgets/get/carosal"
                ) && ((cacheData?.data) != null)
            ) {
                // During a valid TPS session for this endpoint, existing cache of any age is
                // served without a request.
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                requestStatus = "PeakTime serve from cache"
            } else if ((cacheData?.data) != null) {
                // The stale cache is passed along so that failures and non-success codes can still
                // show it.
                loadNetworkData(
                    widgetIds = widgetIds,
                    widgetModel = widgetModel,
                    listener = listener,
                    cacheData = cacheData.data as DynamicDashboardCarousalResponse,
                    cacheKey = cacheKey
                )
                requestStatus = "Api Call 💃"
            } else {
                // With no cache at all, any failure produces the network error message.
                loadNetworkData(
                    widgetIds = widgetIds,
                    widgetModel = widgetModel,
                    listener = listener,
                    cacheData = null,
                    cacheKey = cacheKey
                )
                requestStatus = "Api Call 💃"
            }
        } else {
            // Offline, cache of any age is served; otherwise the listener gets the no-connectivity
            // message, which differs from the network error text.
            if ((cacheData?.data) != null) {
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                requestStatus = "noInternet serve from cache"
            } else {
                CarousalCallbacks.notifyError(listener, context.getString(R.string.error_msg_no_connectivity))
            }
        }
        // Logs which branch served the request, using requestStatus.
        AppLogger.logInfo(
            tag = "safeMode",
            message = "\u2705 endpoint \u27a1  \ufe0f widgets/get/carosal  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 " +
                    "$requestStatus \u2705"
        )
    }
}
