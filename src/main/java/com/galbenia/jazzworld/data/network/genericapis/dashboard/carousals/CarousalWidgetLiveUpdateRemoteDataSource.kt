/*
 * Delivers the carousel list for a live-update dashboard widget to an OnCarousalWidgetListeners
 * callback, picking between cached data, a locally bundled stub and a network call.
 * callApiLiveUpdateSectionData is the entry point: it builds a cache key, reads the cache with the
 * configured lifetime, and either serves that data or calls requestApiCall with any cached copy as
 * a fallback. requestApiCall builds the body with createRequestParam, which signs it when MSA is
 * enabled. It runs the call on the io scheduler and handles the reply on the main thread.
 * msaResponseMatch checks the reply's signature against the same timestamp before
 * onNetworkDataSuccess hands the list over and caches it. Errors go to onApiLoadFailed, which
 * falls back to that cached copy, and network outcomes are logged to analytics under one fixed
 * endpoint name and key.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import app.util.resolveEndpoint
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import app.util.AppLogger
import app.util.AppUtils
import app.util.buildCarouselCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import android.content.Context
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
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetLiveUpdate
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import retrofit2.HttpException

/**
 * The injected Context is used for error strings, request headers, the cache store and the
 * connectivity check.
 */
class CarousalWidgetLiveUpdateRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Reassigned on every requestApiCall, so it holds only the latest subscription; reading it
     * before any call throws UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable
    /**
     * With MSA off, returns the plain request with no headers. With MSA on, it adds root headers
     * and the timestamp, serializes the request to JSON and signs it. It then returns a new
     * request carrying only that JSON and the signature. The same timeStamp must later reach
     * msaResponseMatch so the reply can be verified.
     */
    private fun createRequestParam(
        widgetModel: WidgetModel?,
        widgetId: String,
        timeStamp: String
    ): DynamicDashboardCarousalRequest {
        val dymamicWidgetCarousalRequest = DynamicDashboardCarousalRequest(
            widgetModel?.deeplinkIdentifier,
            widgetId,
            widgetModel?.widgetData,
            widgetModel?.requestPacket,
            widgetModel?.apiUrl,
            widgetModel?.partnerId
        )
        // Keeps the plain non-MSA request free of headers; only the MSA branch fills them in.
        dymamicWidgetCarousalRequest.requestHeaders = null

        if (AppUtils.isMsaEnabled()) {
            dymamicWidgetCarousalRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // Set before serializing, so the timestamp is part of both requestString and the
            // signature.
            dymamicWidgetCarousalRequest.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(dymamicWidgetCarousalRequest)
            val signedString = AppUtils.signPayload(
                dymamicWidgetCarousalRequest,
                dymamicWidgetCarousalRequest.timeStamp.toString()
            )
            // The outgoing body is this fresh object, so the widget fields reach the server only
            // inside requestString.
            val request = DynamicDashboardCarousalRequest()
            request.requestConfig = signedString
            request.requestString = requestString
            return request
        }
        return dymamicWidgetCarousalRequest
    }

    /**
     * Calls the listener only when both the response and its list are non-null; otherwise the
     * listener gets no callback at all. The list is copied into a new ArrayList before it is
     * handed over.
     */
    private fun loadCacheData(
        responseData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners
    ) {
        responseData?.data?.genericCarousalList?.let {
            listener.onCarousalWidgetSuccess(ArrayList(it))
        }
    }

    /**
     * Returns false only when MSA is enabled and the signature check fails; every other path
     * returns true. On success with MSA on, data is rebuilt from dataString. A missing dataString
     * or a Moshi parse error leaves data null, so the caller then treats the reply as a failure
     * and falls back to cache.
     */
    private fun msaResponseMatch(
        jsonStringResponse: String,
        result: DynamicDashboardCarousalResponse?,
        timeStamp: String
    ): Boolean {

        if (AppUtils.isMsaEnabled()) {
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    requestResultCode = "444",
                    requestResult = AnalyticsParams.failureResult(),
                    requestResponseDesc = ApiConstant.MSA_HASH_NOT_MATCHED,
                    screenName = ScreenNames2.getDashboardScreenValue(),
                    requestType = AnalyticsParams.requestType(),
                    apiEndPoint = "widgets/get/carosal",
                    apiEndPointKey = "jazzecare/1.0.0/getwidgetcarosalv2",
                    additionalParam = ""
                )
                // Clears the parsed data so nothing downstream can use the rejected reply.
                result?.data = null
                return false
            }
            result?.apply {
                // Replaces whatever the first parse put in data, even when dataString is absent.
                this.data = this.dataString?.let {
                    try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DynamicDashboardResponseCarousalList::class.java).fromJson(it)
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            return true
        }
        // With MSA off this returns true and the response is used as parsed.
        return true
    }

    /**
     * First serves the fallback to the listener, either cached data or the network error message,
     * and then logs. HTTP 417 is logged with the description parsed from the error body, other
     * HTTP errors with their status code and message, and any other Throwable with the fixed code
     * "404". If anything here throws, the listener also gets the error message, which can follow
     * an earlier cache delivery.
     */
    private fun onApiLoadFailed(
        error: Throwable?, cacheData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners
    ) {
        try {
            // cacheData here is the cached response itself, so its data is the carousel list
            // wrapper that loadCacheData needs.
            if (cacheData != null && cacheData?.data != null) {
                loadCacheData(cacheData, listener)
            } else {
                //If cache Data is not available and have any network issue.
                listener.onCarousalWidgetFailed(
                    context.getString(R.string.error_msg_network)
                )
            }
            if (error is HttpException && error.code() == 417) {
                val type = object : TypeToken<DynamicDashboardCarousalResponse>() {}.type
                val errorResponse: DynamicDashboardCarousalResponse? = try {
                    // A body that cannot be parsed gives a null errorResponse, and the event is
                    // then logged with a null description.
                    Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                } catch (e: Exception) { null }
                AnalyticsLogger.logRequestEvent(
                    requestResultCode = error.code().toString(),
                    requestResult = AnalyticsParams.failureResult(),
                    requestResponseDesc = errorResponse?.responseDesc,
                    screenName = ScreenNames2.getDashboardScreenValue(),
                    requestType = AnalyticsParams.requestType(),
                    apiEndPoint = "widgets/get/carosal",
                    apiEndPointKey = "jazzecare/1.0.0/getwidgetcarosalv2",
                    additionalParam = ""
                )
                // Each HTTP branch returns after logging, so only non-HTTP errors reach the
                // generic log below.
                return
            }
            if (error is HttpException) {
                AnalyticsLogger.logRequestEvent(
                    requestResultCode = error.code().toString(),
                    requestResult = AnalyticsParams.failureResult(),
                    requestResponseDesc = error.message.toString(),
                    screenName = ScreenNames2.getDashboardScreenValue(),
                    requestType = AnalyticsParams.requestType(),
                    apiEndPoint = "widgets/get/carosal",
                    apiEndPointKey = "jazzecare/1.0.0/getwidgetcarosalv2",
                    additionalParam = ""
                )
                return
            }

            AnalyticsLogger.logRequestEvent(
                requestResultCode = "404",
                requestResult = AnalyticsParams.failureResult(),
                requestResponseDesc = error?.message.toString(),
                screenName = ScreenNames2.getDashboardScreenValue(),
                requestType = AnalyticsParams.requestType(),
                apiEndPoint = "widgets/get/carosal",
                apiEndPointKey = "jazzecare/1.0.0/getwidgetcarosalv2",
                additionalParam = ""
            )

        } catch (e: Exception) {
            listener.onCarousalWidgetFailed(context.getString(R.string.error_msg_network))
            AppLogger.showErrorLog("Exception", e.message ?: "")
        }
    }

    /**
     * The caller has checked that data is non-null but not its list; a null list throws at the !!.
     * Inside the subscribe lambda, RxJava passes that exception to the error consumer,
     * onApiLoadFailed.
     */
    private fun onNetworkDataSuccess(
        result: DynamicDashboardCarousalResponse,
        listener: OnCarousalWidgetListeners,
        finalResultCode: String,
        cacheKey: String
    ) {

        listener.onCarousalWidgetSuccess(ArrayList(result.data?.genericCarousalList!!))
        // Only non-empty lists are cached. For example, a reply with 0 items still reaches the
        // listener, but the older cached entry stays in place.
        if (result.data?.genericCarousalList?.size != null) {
            if (result.data?.genericCarousalList?.size!! > 0) {
                NetworkCacheManager.setCacheData(
                    context,
                    result,
                    DynamicDashboardCarousalResponse::class.java,
                    cacheKey
                )
            }
        }

        AnalyticsLogger.logRequestEvent(
            requestResultCode = finalResultCode,
            requestResult = AnalyticsParams.successResult(),
            requestResponseDesc = AnalyticsParams.successDescription(),
            screenName = ScreenNames2.getDashboardScreenValue(),
            requestType = AnalyticsParams.requestType(),
            apiEndPoint = "widgets/get/carosal",
            apiEndPointKey = "jazzecare/1.0.0/getwidgetcarosalv2",
            additionalParam = ""
        )
    }

    /**
     * cacheData is the possibly stale cached response, used as the fallback when the reply is
     * rejected or the call fails.
     */
    private fun requestApiCall(
        widgetModel: WidgetModel?,
        widgetId: String,
        cacheData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners,
        cacheKey: String
    ) {
        // Picks one of the two endpoint strings; the result is passed to getDynamicWidgetCarousal
        // as the endpoint.
        val endPoint = resolveEndpoint(
            "jazzecare/1.0.0/getwidgetcarosalv2",
            "widgets/get/carosal"
        )
        // One timestamp serves both signing the request and verifying this call's reply.
        val timeStamp = System.currentTimeMillis().toString()
        val dynamicWidgetCarousalRequest: DynamicDashboardCarousalRequest =
            createRequestParam(widgetModel, widgetId, timeStamp)
        // A new subscription replaces the stored one; the previous one is not disposed here.
        disposable =
            ApiClient
                .getNewApiClientInstance().getServerAPI().getDynamicWidgetCarousal(
                    endPoint,
                    dynamicWidgetCarousalRequest
                )
                .compose { upstream ->
                    upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({
                    // handle the response
                    val jsonStringResponse: String = it.string()
                    // Parsed from the raw string so that the exact same text can later be checked
                    // against the signature.
                    val resultData = AppUtils.fromJsonPrettyString<DynamicDashboardCarousalResponse>(
                        jsonStringResponse,
                        DynamicDashboardCarousalResponse::class.java
                    )

                    // Prefers resultCode and falls back to responseCode; it is used only for
                    // analytics, not to decide success.
                    val finalResultCode = AppUtils.firstNonEmpty(
                        resultData?.resultCode,
                        resultData?.responseCode
                    )
                    val finalResultDesc = AppUtils.firstValidOf(
                        resultData?.msg,
                        resultData?.responseDesc
                    )

                    // A reply that parses to null throws at resultData!!, which sends control to
                    // onApiLoadFailed instead of this check.
                    if (!msaResponseMatch(
                            jsonStringResponse,
                            resultData!!,
                            timeStamp
                        )
                    ) {
                        // if Response hash not matched with timestamp then return
                        listener.onCarousalWidgetFailed(context.getString(R.string.error_msg_network))
                        return@subscribe
                    }

                    // Success needs both a special result code and parsed data; otherwise any
                    // cached data is shown, or without it the network error, and the failure is
                    // logged.
                    if (AppUtils.isSpecialCode(
                            resultData.resultCode,
                            resultData.responseCode
                        )
                        && resultData.data != null
                    ) {
                        onNetworkDataSuccess(
                            resultData,
                            listener,
                            finalResultCode,
                            cacheKey
                        )
                    } else {

                        // Same fallback as onApiLoadFailed: cached list if present, otherwise the
                        // network error message.
                        if (cacheData != null && cacheData?.data != null) {
                            loadCacheData(cacheData, listener)
                        } else {
                            listener.onCarousalWidgetFailed(context.getString(R.string.error_msg_network))
                        }

                        /*Analytics Logs*/
                        AnalyticsLogger.logRequestEvent(
                            requestResultCode = finalResultCode,
                            requestResult = AnalyticsParams.failureResult(),
                            requestResponseDesc = finalResultDesc,
                            screenName = ScreenNames2.getDashboardScreenValue(),
                            requestType = AnalyticsParams.requestType(),
                            apiEndPoint = "widgets/get/carosal",
                            apiEndPointKey = "jazzecare/1.0.0/getwidgetcarosalv2",
                            additionalParam = ""
                        )
                    }

                }, { error: Throwable ->
                    //on error
                    onApiLoadFailed(error, cacheData, listener)
                })
    }

    /**
     * With network, the checks run in this order: fresh cache is served; in safe mode, cache is
     * served even when stale; in safe mode with no cache, the bundled stub is served; during a TPS
     * peak session, cache is served; otherwise the API is called. Without network, only cache can
     * be served. dataServedFrom records the branch taken, for the final log line only.
     */
    fun callApiLiveUpdateSectionData(
        widgetModel: WidgetModel?,
        widgetIds: String,
        listener: OnCarousalWidgetListeners
    ) {
        var dataServedFrom = ""
        // Removes spaces from the widget type, e.g. "Live Update" becomes "LiveUpdate"; a null
        // type uses the default key.
        val headerComponentName =
            widgetModel?.widgetType?.replace(
                " ",
                ""
            ) ?: "key_dynamic_widget_live_update"
        val cacheKey: String = buildCarouselCacheKey(context, headerComponentName, widgetIds)
        // Gives the safe-mode settings and the cache lifetime to use for this endpoint.
        val (safeMode, cacheTime) = resolveApiCacheTime(
            "widgets/get/carosal",
            CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_LIVE_UPDATE
        )
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            DynamicDashboardCarousalResponse::class.java,
            cacheKey,
            cacheTime,
            0
        )

        // Never assigned, so it stays null in this scope; the stub branch below declares its own
        // variable.
        var stubValue: DynamicDashboardResponseCarousalList? = null
        if (AppUtils.isNetworkAvailable(context)) {
            // isValidTime marks an entry still within cacheTime; stale entries are still returned
            // and reused by later branches.
            if (cacheData?.data != null && cacheData?.isValidTime == true) {
                loadCacheData(
                    cacheData.data as DynamicDashboardCarousalResponse,
                    listener
                )
                dataServedFrom = "cacheValidTime True serve from cache"
            } else if (safeMode?.safeMode == "1" && cacheData?.data != null) {
                loadCacheData(
                    cacheData.data as DynamicDashboardCarousalResponse,
                    listener
                )
                dataServedFrom = "SafeMode On serve from cache"
            } else if (safeMode?.safeMode == "1" && cacheData?.data == null) {
                // stubKey is only written to the log.
                val stubKey = "stubLocalCarosalWidgetLiveUpdate"
                val hardCodedVersion = "3.3.4.2"
                val noHardCodedVersions =
                    safeMode?.noHardCodedVersions?.contains(hardCodedVersion, true) ?: false
                // Shadows the outer stubValue, so the value parsed here never reaches the later
                // branches.
                var stubValue: DynamicDashboardResponseCarousalList? = null
                if (!noHardCodedVersions) {
                    val staticValue = stubAPICarosalWidgetLiveUpdate()
                    dataServedFrom = staticValue
                    try {
                        // A parse error is swallowed and leaves stubValue null, which leads to the
                        // same no-callback result as a skipped stub.
                        val stubDataResult = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DynamicDashboardResponseCarousalList::class.java).fromJson(staticValue)
                        stubValue = stubDataResult!!
                    } catch (e: Exception) {
                    }
                }
                AppLogger.showLog(
                    "safeMode",
                    "stubKey " + stubKey + " noHardCodedVersions(" + safeMode + ") " + noHardCodedVersions + " stub value from LOCAL => " + stubValue
                )
                loadCacheData(
                    DynamicDashboardCarousalResponse(null, stubValue, null, null, null, null, null, ""),
                    listener
                )
                dataServedFrom = "SafeMode On serve from remoteConfig"
            }
            /*
                         during peak time serve from cache
                        */
            else if (isValidTpsSession("widgets/get/carosal")
                && (cacheData?.data ?: stubValue) != null
            ) {
                // Because the outer stubValue is null, the condition above only checks for cached
                // data, so this cast has a non-null value.
                loadCacheData(cacheData?.data as DynamicDashboardCarousalResponse, listener)
                dataServedFrom = "PeakTime serve from cache"
            } else {
                // A stale cached response is passed along as the fallback for a failed or rejected
                // call.
                val data =
                    cacheData?.data as DynamicDashboardCarousalResponse?
                //if cached data is available pass it along with the api call
                if (cacheData != null && data != null) {
                    requestApiCall(
                        widgetModel,
                        widgetIds,
                        data,
                        listener,
                        cacheKey
                    )
                } else {  //if cached data is not available
                    requestApiCall(
                        widgetModel,
                        widgetIds,
                        null,
                        listener,
                        cacheKey
                    )
                }

                dataServedFrom = "Api Call 💃"
            }
        } else {
            // stubValue is always null here, so this only serves cache; without network and
            // without cache the listener gets the no-connectivity message.
            if ((cacheData?.data ?: stubValue) != null) {
                loadCacheData(
                    cacheData?.data as DynamicDashboardCarousalResponse,
                    listener
                )
                dataServedFrom = "noInternet serve from cache"
            } else {
                listener.onCarousalWidgetFailed(context.getString(R.string.error_msg_no_connectivity))
            }
        }

        // Logs only which branch served the data; it has no effect on what the listener receives.
        AppLogger.showLog(
            "safeMode",
            "\u2705 endpoint \u27a1  \ufe0f widgets/get/carosal  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 $dataServedFrom \u2705"
        )
    }
}
