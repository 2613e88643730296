/*
 * Loads the list for the dashboard's button-grid carousel widget and hands it to an
 * OnCarousalWidgetListeners. The list comes from a cached response, a local stub or a network
 * call. callApiButtonGridFaithSectionData is the entry point: it builds a cache key and reads the
 * cache once. It then chooses a source by network availability, cache age, safe mode and a session
 * check, and either serves data through loadCacheData or calls requestApiCall. requestApiCall
 * builds the body with createRequestParam, parses and checks the reply with msaResponseHashMatch,
 * then caches and delivers it through onNetworkDataSuccess or falls back to the cached copy it was
 * given. Stream errors go to onApiLoadFailed, which does the same fallback and logs an analytics
 * event.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import app.util.resolveEndpoint
import android.content.Context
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
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardResponseCarousalList
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetButtonGridFaith
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The Context is used for request headers, string resources, cache access and the
 * network-availability check.
 */
class CarousalWidgetGridFaithRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * Holds the subscription from the latest requestApiCall, and each call overwrites it. It is
     * only assigned there, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable

    /**
     * When AppUtils.isFeatureOn() is false, the plain request is sent with null headers. When it
     * is true, headers and the timestamp are set and the whole object is serialized into
     * requestString and signed into requestConfig. A fresh request that carries only those two
     * fields is sent instead.
     */
    private fun createRequestParam(
        widgetModel: WidgetModel?,
        widgetIds: String,
        timeStamp: String,
    ): DynamicDashboardCarousalRequest {
        val requestParam =
            DynamicDashboardCarousalRequest(widgetModel?.deeplinkIdentifier, widgetIds, widgetModel?.widgetData, widgetModel?.requestPacket, widgetModel?.apiUrl, widgetModel?.partnerId)
        requestParam.requestHeaders = null
        return if (AppUtils.isFeatureOn()) {
            requestParam.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            requestParam.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(requestParam)
            // The signature uses the same timeStamp that requestApiCall later passes to
            // msaResponseHashMatch, so both must come from one value.
            val requestConfigString = AppUtils.signPayload(requestParam, requestParam.timeStamp.toString())
            val request = DynamicDashboardCarousalRequest()
            request.requestConfig = requestConfigString
            request.requestString = requestString
            request
        } else {
            requestParam
        }
    }

    /**
     * Delivers only when both data and its genericCarousalList are non-null. Otherwise the
     * listener gets no callback at all, not even an error. The list is copied into a new ArrayList
     * before delivery.
     */
    private fun loadCacheData(
        responseData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners,
    ) {
        if (responseData?.data != null && responseData.data?.genericCarousalList != null) {
            listener.onCarousalWidgetSuccess(ArrayList(responseData.data?.genericCarousalList!!))
        }
    }

    /**
     * Returns true without touching result when the feature is off. When it is on, the signature
     * over the raw body and timeStamp must verify first. Then dataString is decoded into
     * result.data, and an empty dataString returns false. A failed signature also notifies
     * MsaAPIsResponseHandler, logs an analytics event and clears data.
     */
    private fun msaResponseHashMatch(jsonStringResponse: String, timeStamp: String, result: DynamicDashboardCarousalResponse): Boolean {
        return if (AppUtils.isFeatureOn()) {
            if (AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                if (AppUtils.isNotEmptyString(result.dataString)) {
                    try {
                        result.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(DynamicDashboardResponseCarousalList::class.java)
                            .fromJson(result.dataString)

                    } catch (ex: Exception) {
                        // A parse failure still returns true. The caller's later result.data !=
                        // null check then sends this response down the non-success path.
                        result.data = null
                    }

                    true
                } else {
                    false
                }
            } else {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.requestSource(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.sessionId(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
                result.data = null
                false
            }
        } else {
            true
        }
    }

    /**
     * The listener is served first, with the data in cacheData if it has any and otherwise with
     * the network error. The analytics event is logged afterwards. An HttpException with code 417
     * has its error body parsed for responseDesc. Other HttpExceptions log their code and message,
     * and any other throwable is logged under a fixed code.
     */
    private fun onApiLoadFailed(error: Throwable?, cacheData: DynamicDashboardCarousalResponse?, listener: OnCarousalWidgetListeners) {
        try {
            if (cacheData != null && cacheData.data != null) {
                //last success response.
                loadCacheData(cacheData, listener)
            } else {
                CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_network))
            }
            //response error
            if (error is HttpException && error.code() == 417) {
                val gson = Gson()
                val objectType = object : TypeToken<DynamicDashboardCarousalResponse>() {}.type
                // A missing or unreadable error body gives null, so a null responseDesc is logged.
                val errorResponse: DynamicDashboardCarousalResponse? = try {
                    gson.fromJson(error.response()?.errorBody()?.charStream(), objectType)
                } catch (e: Exception) { null }
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.requestSource(),
                    errorResponse?.responseDesc,
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.sessionId(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
            } else if (error is HttpException) {
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.requestSource(),
                    error.message.toString(),
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.sessionId(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
            } else {
                //Auto Report error and exception
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.requestSource(),
                    error?.message.toString(),
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.sessionId(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
            }
        } catch (e: Exception) {
            // Anything thrown above ends here with the network error, which can follow a delivery
            // already made earlier in the same call.
            CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_network))
        }
    }

    /**
     * Delivers the list first. It then caches the whole response under cacheKey only when the list
     * has at least one item, so an empty list never replaces an earlier cached copy.
     */
    private fun onNetworkDataSuccess(
        result: DynamicDashboardCarousalResponse,
        listener: OnCarousalWidgetListeners,
        finalResultCode: String,
        cacheKey: String,
    ) {
        listener.onCarousalWidgetSuccess(ArrayList(result.data?.genericCarousalList!!))

        if ((result.data?.genericCarousalList?.size ?: 0) > 0) {
            NetworkCacheManager.setCacheData(
                context,
                result,
                DynamicDashboardCarousalResponse::class.java, cacheKey
            )
        }
        Analytics.logRequestEvent(
            finalResultCode, AnalyticsParams.statusLabel(), AnalyticsParams.statusMessage(),
            ScreenNames2.dashboardScreenValue, AnalyticsParams.sessionId(),
            "widgets/get/carosal",
            "jazzecare/1.0.0/getwidgetcarosalv2", ""
        )
    }

    /**
     * cacheData is the cached response found by the caller, or null. It serves as the fallback on
     * a non-success code or a stream error.
     */
    private fun requestApiCall(
        widgetModel: WidgetModel?,
        widgetIds: String,
        cacheData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners,
        cacheKey: String,
    ) {
        val requestApiURL = resolveEndpoint("jazzecare/1.0.0/getwidgetcarosalv2", "widgets/get/carosal")
        // The millisecond timestamp is taken once and used both to sign the request and to verify
        // the response.
        val timeStamp: String = System.currentTimeMillis().toString()
        // The network work runs on the io scheduler. Every callback, including each listener call,
        // runs on the Android main thread.
        val responseApiModel = ApiClient
            .getNewApiClientInstance().getServerAPI()
            .getDynamicWidgetCarousal(
                requestApiURL, createRequestParam(widgetModel, widgetIds, timeStamp)
            )
            .compose { upstream: Observable<ResponseBody> ->
                upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }

        disposable = responseApiModel.subscribe(
            { response ->
                val response = response.string()
                // A malformed body gives null here instead of reaching the error callback.
                val result: DynamicDashboardCarousalResponse? = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(DynamicDashboardCarousalResponse::class.java)
                        .fromJson(response)

                } catch (e: Exception) {
                    null
                }
                val finalResultCode: String = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                val resultMessage = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                // The check returns true when the feature is off, or when the signature over the
                // raw body verifies and dataString is non-empty. Any other outcome shows the
                // network error and stops, so the cached copy is not re-served on this path.
                if (!msaResponseHashMatch(response, timeStamp, result!!)) {
                    CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_network))
                    return@subscribe
                }
                // Success needs AppUtils.isSpecialCode to accept the codes and data to be
                // non-null. data can be null here when dataString did not parse.
                if (AppUtils.isSpecialCode(result.resultCode, result.responseCode) && result.data != null) {
                    AppLogger.log("TAG_FAITH_CAROSAL", "requestApiCall: success.. result:" + result)
                    onNetworkDataSuccess(result, listener, finalResultCode, cacheKey)
                } else {
                    // On a non-success code the last cached response is shown again if there is
                    // one. Otherwise the listener gets the network error.
                    if (cacheData != null && cacheData.data != null) {
                        //last success response.
                        loadCacheData(cacheData, listener)
                    } else {
                        CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_network))
                    }
                    Analytics.logRequestEvent(
                        finalResultCode, AnalyticsParams.requestSource(), resultMessage,
                        ScreenNames2.dashboardScreenValue, AnalyticsParams.sessionId(),
                        "widgets/get/carosal",
                        "jazzecare/1.0.0/getwidgetcarosalv2", ""
                    )
                }
            },
            { error: Throwable? -> onApiLoadFailed(error, cacheData, listener) })
    }

    /**
     * Picks exactly one source per call, in this order: fresh cache, safe-mode cache, safe-mode
     * stub, session-check cache, then the network. When offline, a cached copy is served whatever
     * its age.
     */
    fun callApiButtonGridFaithSectionData(widgetModel: WidgetModel?, widgetIds: String, listener: OnCarousalWidgetListeners) {
        // Spaces are stripped from widgetType, so "Button Grid" becomes "ButtonGrid". A null model
        // or type falls back to the fixed default name, which buildCarouselCacheKey then combines
        // with widgetIds.
        var cacheKeyName = widgetModel?.widgetType?.replace(" ", "") ?: "key_dynamic_widget_button_grid_faith"
        cacheKeyName = buildCarouselCacheKey(context, cacheKeyName, widgetIds)
        var responseData = ""
        var res: DynamicDashboardCarousalResponse? = null
        var cacheDataNew: DynamicDashboardResponseCarousalList? = null
        // Returns the endpoint's safe-mode settings and its cache time, starting from the
        // button-grid default duration.
        val(safeModePair, cacheTime) = resolveApiCacheTime("widgets/get/carosal", CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_BUTTON_GRID_FAITH)
        // cacheTime decides isValidTime. The branches below also use data when isValidTime is
        // false, so an expired entry stays usable as a fallback.
        val cacheData: CacheData<Any?>? = NetworkCacheManager.getCacheData(
            context,
            DynamicDashboardCarousalResponse::class.java, cacheKeyName, cacheTime, 0
        )
        if (AppUtils.isNetworkAvailable(context)) {
            // A fresh cache entry is served with no network call.
            if (cacheData?.data != null && cacheData.isValidTime) {
                res = cacheData.data as DynamicDashboardCarousalResponse
                loadCacheData(res, listener)
                responseData = "cacheValidTime True serve from cache"
            } else if (safeModePair?.safeMode == "1" && cacheData?.data != null) {
                res = cacheData.data as DynamicDashboardCarousalResponse
                cacheData.isValidTime
                loadCacheData(res, listener)
                responseData = "SafeMode On serve from cache"
            } else if (safeModePair?.safeMode == "1" && cacheData?.data == null) {
                // With safe mode on and no cache, the widget is built from a local stub JSON
                // instead of the network. When noHardCodedVersions contains the listed string,
                // ignoring case, an empty string is parsed instead.
                val stubKey = if (safeModePair?.noHardCodedVersions?.contains("3.3.4.2", true) == true) {
                    ""
                } else {
                    stubAPICarosalWidgetButtonGridFaith()
                }
                try {
                    // A failed parse leaves cacheDataNew null, and then loadCacheData delivers
                    // nothing.
                    cacheDataNew = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DynamicDashboardResponseCarousalList::class.java).fromJson(stubKey)
                } catch (e: Exception) {
                }
                AppLogger.log(
                    "safeMode",
                    "stubKey stubLocalCarosalWidgetButtonGridFaith noHardCodedVersions($safeModePair) ${safeModePair?.noHardCodedVersions?.contains("3.3.4.2", true) == true} stub value from LOCAL => $cacheDataNew"
                )
                // data is set directly and dataString is left empty, because msaResponseHashMatch
                // is never applied on this path.
                res = DynamicDashboardCarousalResponse(data = cacheDataNew, dataString = "")
                loadCacheData(res, listener)
                responseData = "SafeMode On serve from remoteConfig"
            } else if (isValidTpsSession("widgets/get/carosal") && (cacheData?.data ?: cacheDataNew) != null) {
                res = cacheData?.data as DynamicDashboardCarousalResponse
                cacheData?.isValidTime
                loadCacheData(res, listener)
                responseData = "PeakTime serve from cache"
            } else {
                // Otherwise the network is called, with any cached copy passed along so
                // requestApiCall can fall back to it.
                if (cacheData?.data != null) {
                    res = cacheData.data as DynamicDashboardCarousalResponse
                    cacheData.isValidTime
                    requestApiCall(widgetModel, widgetIds, res, listener, cacheKeyName)
                } else {
                    requestApiCall(widgetModel, widgetIds, null, listener, cacheKeyName)
                }
                responseData = "Api Call 💃"
            }
        } else {
            // Offline, a cached copy of any age is served. With none, the no-connectivity message
            // is shown instead of the network error.
            if ((cacheData?.data ?: cacheDataNew) != null) {
                res = cacheData?.data as DynamicDashboardCarousalResponse
                cacheData?.isValidTime
                loadCacheData(res, listener)
                responseData = "noInternet serve from cache"
            } else {
                CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_no_connectivity))
            }
        }
        // responseData names the branch taken and stays empty when offline with no cache.
        AppLogger.log("safeMode", "\u2705 endpoint \u27a1  \ufe0f widgets/get/carosal  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 $responseData \u2705")
    }
}
