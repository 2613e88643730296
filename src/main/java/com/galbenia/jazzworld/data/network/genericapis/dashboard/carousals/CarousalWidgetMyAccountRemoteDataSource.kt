/*
 * Loads the carousel widget list for the my-account grid and hands it to an
 * OnCarousalWidgetListeners, from a cached response, a local stub or a network call.
 * callApiButtonMyAccountSectionData is the entry point: it builds a cache key, reads the cache,
 * and picks a source from connectivity, cache age, safe-mode settings and a TPS-session check.
 * Network results pass through requestApiCall, which signs the request in createRequestParam and
 * verifies the reply in msaResponseHashMatch with one shared timestamp. The reply then goes to
 * onNetworkDataSuccess, to a cached copy, or to onApiLoadFailed. loadCacheData delivers every list
 * taken from the cache or the stub, and network outcomes are also logged to analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import app.util.resolveEndpoint
import android.content.Context

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2

import app.util.AppLogger
import app.util.AppUtils
import app.util.buildCarouselCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.disposables.Disposable

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardResponseCarousalList
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetLiveUpdateMyAccountGrid
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import java.lang.reflect.Type

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * The injected Context supplies string resources and the cache store, and it is needed for
 * building request headers.
 */
class CarousalWidgetMyAccountRemoteDataSource @Inject
constructor(val context: Context) {
    // Reassigned on each requestApiCall, so it holds only the latest subscription; as a lateinit
    // it throws if read before the first network call.
    lateinit var disposable: Disposable

    // Fields come from the widget model, so a null model gives null fields but widgetIds is always
    // set. With the feature flag on, the full request (headers and timestamp included) is
    // serialised into requestString of a fresh request, and its signature map goes into
    // requestConfig; otherwise the plain body goes out with no headers.
    private fun createRequestParam(widgetModel: WidgetModel?, widgetIds: String, timeStamp:String): DynamicDashboardCarousalRequest {
        val requestBody = DynamicDashboardCarousalRequest(widgetModel?.deeplinkIdentifier,
            widgetIds,widgetModel?.widgetData
            ,widgetModel?.requestPacket,widgetModel?.apiUrl
        , widgetModel?.partnerId
        )
        requestBody.requestHeaders = null
        if (AppUtils.isFeatureEnabled()) {
            requestBody.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // This timestamp must be the same one later passed to msaResponseHashMatch, because
            // the reply is verified against it.
            requestBody.timeStamp = timeStamp
            val jsonPayload = AppUtils.toJsonString(requestBody)
            // Signing happens after headers and timestamp are set, so the signature covers the
            // same content that was serialised just before.
            val sigMap = AppUtils.signPayload(requestBody, requestBody.timeStamp.toString())
            val requestBodyString = DynamicDashboardCarousalRequest()
            requestBodyString.requestConfig = sigMap
            requestBodyString.requestString = jsonPayload
            return requestBodyString
        }

        return requestBody
    }
    // Calls the listener only when both data and its list are non-null; otherwise no callback
    // happens at all. The listener gets a new ArrayList, not the list held by the response.
    private fun loadCacheData(responseData: DynamicDashboardCarousalResponse?, listener: OnCarousalWidgetListeners) {
        if (responseData?.data != null && responseData.data?.genericCarousalList != null) {
                                val genericCarousalList: List<CarousalWidgetIdList>? =
                                    responseData.data?.genericCarousalList
                                listener.onCarousalWidgetSuccess(ArrayList(genericCarousalList!!))
        }
    }
    /**
     * Returns true when MSA is off (the response is used as parsed), or when the response hash
     * matches the timestamp and the data string is not empty; the parsed data string is then
     * stored on [result].
     */
    private fun msaResponseHashMatch(jsonStringResponse:String, timeStamp:String, result: DynamicDashboardCarousalResponse):Boolean{
        if (AppUtils.isFeatureEnabled()) {
            val isValidMSA = AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)
            if (!isValidMSA) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getMsisdn(), ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getAppVersion()
                    , "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                )
                // Clearing data means a caller reading result.data after a hash mismatch finds
                // nothing to use.
                result.data = null
                return false
            } else {
                // A verified reply with an empty dataString returns false, so requestApiCall
                // reports a network error instead of falling back to cache.
                if (AppUtils.isNotEmptyString(result.dataString)) {
                    val json: String = result.dataString
                    var response: DynamicDashboardResponseCarousalList? = null
                    // If parsing throws, response stays null but true is still returned.
                    // result.data is then null, so requestApiCall takes its cache-or-error branch.
                    try {
                        response =
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DynamicDashboardResponseCarousalList::class.java).fromJson(json)!!
                    } catch (ignored: Exception){

                    }
                    result.data = response
                    return true
                }else{
                    return false
                }
            }
        }else{
            return true
        }
    }
    // The listener is served first, from the cache fallback if it holds data or else with the
    // network error message. Analytics is logged afterwards by error kind: a 417 logs the
    // responseDesc parsed from the error body, other HTTP codes log their code and message, and
    // any non-HTTP error is logged under "404".
    private fun onApiLoadFailed(
        error: Throwable?,
        cacheData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners
    ) {
        try {
            if (cacheData != null && cacheData.data != null) {
                loadCacheData(cacheData, listener)
            } else {
                CarousalCallbacks.notifyError(listener, context.getString(R.string.error_msg_network))
            }
            if (error is HttpException) {
                if (error.code() == 417) {
                    val type: Type =
                        object : TypeToken<DynamicDashboardCarousalResponse?>() {}.type
                    val gson = Gson()
                    // A missing or malformed error body gives null here, so the logged description
                    // is null.
                    val errorResponse: DynamicDashboardCarousalResponse? = try {
                        gson.fromJson<DynamicDashboardCarousalResponse?>(
                                    error.response()?.errorBody()?.charStream(),
                                    type
                                )
                    } catch (ignored: Exception) {
                        null
                    }

                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getMsisdn(), errorResponse?.responseDesc,
                        ScreenNames2.getDashboardScreenValue(),
                        AnalyticsParams.getAppVersion()
                        , "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                    )
                }else{
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getMsisdn(), error.message.toString(),
                        ScreenNames2.getDashboardScreenValue(),
                        AnalyticsParams.getAppVersion()
                        , "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                    )
                }
            }else{
                // Transport errors such as I/O failures land here; a null error logs the text
                // "null" as its message.
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.getMsisdn(), error?.message.toString(),
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getAppVersion()
                    , "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                )
            }

        } catch (ex: Exception) {
            // Any exception thrown while serving the cache or logging ends with the network error
            // message sent to the listener.
            CarousalCallbacks.notifyError(
                listener,
                context.getString(R.string.error_msg_network)
            )
        }
    }
    // The listener always gets the list, but the response is cached only when the list has at
    // least one item. An empty reply therefore leaves any earlier cache entry in place.
    private fun onNetworkDataSuccess(
        result: DynamicDashboardCarousalResponse, listener: OnCarousalWidgetListeners, finalResultCode:String, cacheKey : String
    ) {
            val genericCarousalList: List<CarousalWidgetIdList>? =
                result.data?.genericCarousalList
            listener.onCarousalWidgetSuccess(ArrayList(genericCarousalList!!))
            if (result.data?.genericCarousalList?.size != null) {
                val dataSize: Int = result.data?.genericCarousalList?.size!!
                if (dataSize > 0) {
                    NetworkCacheManager.setCacheData(context, result, DynamicDashboardCarousalResponse::class.java, cacheKey)
                }
            }
        // Logged with the code chosen in requestApiCall, plus request status and message taken
        // from AnalyticsParams.
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getRequestStatus(), AnalyticsParams.getRequestMessage(),
            ScreenNames2.getDashboardScreenValue(),
            AnalyticsParams.getAppVersion()
            , "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
        )
    }

    // cacheData is the fallback used when the reply has no usable data or the call fails; null
    // means there is nothing to fall back on.
    private fun requestApiCall(
        widgetModel: WidgetModel?,
        widgetIds: String,
        cacheData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners, cacheKey : String) {
        val endPoint = resolveEndpoint("jazzecare/1.0.0/getwidgetcarosalv2", "widgets/get/carosal")
        // Created once and shared by request signing and response verification.
        val timeStamp = System.currentTimeMillis().toString()
        val request = createRequestParam(widgetModel, widgetIds, timeStamp)
        // The network call runs on the IO scheduler and callbacks run on the main thread, so every
        // listener call from this path happens on the UI thread.
        disposable = ApiClient.getNewApiClientInstance()
            .getServerAPI().getDynamicWidgetCarousal(endPoint,
                request
            )
            .compose { upstream: Observable<ResponseBody> ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe({ result: ResponseBody ->
                val jsonString = result.string()
                // A body that cannot be parsed yields null rather than an exception.
                val requestObj: DynamicDashboardCarousalResponse? = try {
                    AppUtils.parseJsonSafe<DynamicDashboardCarousalResponse>(jsonString)
                } catch (ignored: Exception) {
                    null
                }

                // resultCode is preferred and responseCode is the fallback; the message is chosen
                // the same way from msg and responseDesc.
                val finalResultCode = AppUtils.firstNonEmpty(requestObj?.resultCode, requestObj?.responseCode)
                val finalMessage = AppUtils.firstValidOf(requestObj?.msg, requestObj?.responseDesc)

                val gate = msaResponseHashMatch(jsonString, timeStamp, requestObj!!)

                // A failed gate sends the error message even when cacheData is present, so
                // unverified or empty replies never fall back to cache.
                if (!gate) {
                    CarousalCallbacks.notifyError(listener, context.getString(R.string.error_msg_network))
                } else {
                    // Fresh data is used only for a recognised result code with non-null data;
                    // otherwise any cached copy is replayed, or without it the network error is
                    // sent to the listener, and analytics is logged.
                    if (AppUtils.isSpecialCode(requestObj.resultCode, requestObj.responseCode) && requestObj.data != null) {
                        onNetworkDataSuccess(requestObj, listener, finalResultCode, cacheKey)
                    } else {
                        if (cacheData != null && cacheData.data != null) {
                            loadCacheData(cacheData, listener)
                        } else {
                            CarousalCallbacks.notifyError(listener, context.getString(R.string.error_msg_network))
                        }
                        AnalyticsLogger.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.getMsisdn(),
                            finalMessage,ScreenNames2.getDashboardScreenValue(),
                            AnalyticsParams.getAppVersion()
                            , "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                        )
                    }
                }
            }, { error: Throwable ->
                onApiLoadFailed(error, cacheData, listener)
            })

    }

    // Sources are tried in a fixed order. When online: cache that is still valid, then any cache
    // in safe mode, then the local stub in safe mode, then any cache during a TPS session, and
    // finally the network, with stale cache as fallback. Example: online, cache expired and
    // safeMode "1" with cached data gives a stale cache hit with no network call.
    fun callApiButtonMyAccountSectionData(
        widgetModel: WidgetModel?,
        widgetIds: String,
        listener: OnCarousalWidgetListeners
    ) {
        // Used only by the debug log at the end; no branch reads it.
        var requestStatus = ""
        var cacheStoreKey = "key_dynamic_widget_my_account_grid"
        widgetModel?.let {
            // Spaces are stripped from the widget type, so "My Account" gives "MyAccount"; a null
            // type keeps the default key.
            cacheStoreKey = it.widgetType?.replace(" ", "")?:"key_dynamic_widget_my_account_grid"
        }
        // The same final key is passed to requestApiCall, so fresh data is stored under the key it
        // was read from.
        cacheStoreKey = buildCarouselCacheKey(context, cacheStoreKey, widgetIds)

        // Supplies the safe-mode settings that steer the branches below and the cache lifetime
        // used to judge isValidTime.
        val (safeStaleTimeCache, safeCacheTime) = resolveApiCacheTime("widgets/get/carosal", CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_MY_ACCOUNT_GRID)
        val cacheData: CacheData<Any?>? =
            NetworkCacheManager.getCacheData(context, DynamicDashboardCarousalResponse::class.java, cacheStoreKey, safeCacheTime, 0L)
        if (AppUtils.isNetworkAvailable(context)) {
            if (cacheData?.data != null && cacheData.isValidTime) {
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                requestStatus = "cacheValidTime True serve from cache"
            } else if (safeStaleTimeCache?.safeMode == "1" && cacheData?.data != null) {
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                requestStatus = "SafeMode On serve from cache"
            } else if (safeStaleTimeCache?.safeMode == "1" && cacheData?.data == null) {
                var jsonString =  ""
                // The stub is loaded unless noHardCodedVersions contains that version text,
                // compared ignoring case; when it does, jsonString stays as initialised.
                if(safeStaleTimeCache?.noHardCodedVersions?.contains("3.3.4.2", true) != true)
                    jsonString = stubAPICarosalWidgetLiveUpdateMyAccountGrid()
                val requestObj: DynamicDashboardResponseCarousalList? = try {
                    AppUtils.parseJsonSafe<DynamicDashboardResponseCarousalList>(jsonString)
                } catch (ignored: Exception) {
                    null
                }
                AppLogger.debug(
                    "safeMode",
                    "stubKey stubLocalCarosalWidgetLiveUpdateMyAccountGrid noHardCodedVersions(${safeStaleTimeCache}) "+
                            (safeStaleTimeCache?.noHardCodedVersions?.contains("3.3.4.2", true) == true) +
                            " stub value from LOCAL => ${requestObj}"
                )
                // If parsing produced null, loadCacheData sees null data and the listener gets no
                // callback.
                loadCacheData(
                    DynamicDashboardCarousalResponse(data = requestObj, dataString = ""),
                    listener
                )
                requestStatus = "SafeMode On serve from remoteConfig"
            } else if (isValidTpsSession("widgets/get/carosal") && cacheData?.data != null) {
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                requestStatus = "PeakTime serve from cache"
            } else if (cacheData != null && cacheData.data != null) {
                // Stale cache is not shown first; it is sent only if the network reply is unusable
                // or the call fails.
                requestApiCall(widgetModel, widgetIds, cacheData.data as DynamicDashboardCarousalResponse, listener, cacheStoreKey)
                requestStatus = "Api Call \uD83D\uDC83"
            } else {
                requestApiCall(widgetModel, widgetIds, null, listener, cacheStoreKey)
                requestStatus = "Api Call \uD83D\uDC83"
            }
        } else {
            // Offline, cache is served whatever its age; with no cache the listener gets the
            // no-connectivity message.
            if (cacheData?.data != null) {
                // When offline, cache is served whatever its age; with no cache the listener gets
                // the no-connectivity message instead.
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                requestStatus = "noInternet serve from cache"
            } else {
                CarousalCallbacks.notifyError(listener, context.getString(R.string.error_msg_no_connectivity))

            }

        }

        // Reports which branch served the request; it stays empty if the offline branch had no
        // cache.
        AppLogger.debug("safeMode","\u2705 endpoint \u27A1  \uFE0F widgets/get/carosal  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 ${requestStatus} \u2705")
    }
}
