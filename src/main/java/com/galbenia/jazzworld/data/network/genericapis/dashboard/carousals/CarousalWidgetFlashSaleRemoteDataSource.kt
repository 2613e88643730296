/*
 * Loads the carousel list for a dashboard widget and hands it to an OnCarousalWidgetListeners,
 * choosing between a cached response, a local stub and a network call. callApiFlashSaleSectionData
 * is the entry point: it builds a cache key, reads the cache, and picks a source through an
 * ordered set of checks, and only its last branch calls requestApiCall. requestApiCall builds the
 * body with createRequestParams, receives the result on the main thread, and passes it through
 * msaResponseResultMatch before onNetworkDataSuccess delivers and caches it. When a request fails,
 * the cached response passed into requestApiCall is shown if it has data; otherwise the listener
 * gets an error message.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import app.util.resolveEndpoint
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames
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
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardResponseCarousalList
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetButtonFlashSale
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.reflect.Type

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Remote data source for the flash sale carousel widget.
 * Handles API calls, signature verification, cache management, and response parsing.
 */
class CarousalWidgetFlashSaleRemoteDataSource @Inject constructor(
    val context: Context
) {

    /**
     * Assigned only when requestApiCall subscribes, so reading it before any network request
     * throws UninitializedPropertyAccessException; each new request replaces the stored
     * subscription.
     */
    lateinit var disposable: Disposable

    /**
     * Each branch either delivers data through loadCacheData, starts a request, or reports an
     * error; msg only records which branch ran, for the log line at the end.
     */
    fun callApiFlashSaleSectionData(
        widgetModel: WidgetModel?,
        widgetIds: String,
        listener: OnCarousalWidgetListeners
    ) {
        // Spaces are stripped from the widget type, so "Flash Sale" and "FlashSale" give the same
        // key part; a null model or type falls back to the fixed key name, and widgetIds is part
        // of the key so different id sets are cached apart.
        val keyName = buildCarouselCacheKey(
            context, widgetModel?.widgetType?.replace(" ", "") ?: "key_dynamic_widget_button_flash_sale", widgetIds
        )

        // Destructured pair: the safe-mode settings for this endpoint, which may be null, and the
        // cache lifetime, with the flash sale dashboard time as the default.
        val (apiCallsSafeMode, cacheTime) = resolveApiCacheTime(
            endPoint = "widgets/get/carosal",
            defaultTime = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_FLASH_SALE
        )

        // Freshness is tested later through isValidTime, so an entry older than cacheTime can
        // still come back here and be served by the later branches.
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            DynamicDashboardCarousalResponse::class.java,
            keyName,
            cacheTime,
            0L
        )

        var msg = ""
        if (AppUtils.isNetworkAvailable(context)) {
            // Branches are checked in order, so a fresh cache wins even in safe mode, and safe
            // mode takes priority over the peak-time and network branches below it.
            when {
                cacheData != null && cacheData.data != null && cacheData.isValidTime() -> {
                    loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, listener)
                    msg = "cacheValidTime True serve from cache"
                }
                // In safe mode an existing cache entry is served even when it has expired.
                apiCallsSafeMode?.safeMode == "1" && cacheData != null && cacheData.data != null -> {
                    val data = cacheData.data as DynamicDashboardCarousalResponse
                    val cacheValidTime = cacheData.isValidTime()
                    loadCacheData(data, listener)
                    msg = "SafeMode On serve from cache"
                }
                // Safe mode with no cached data: only postpaid users get stub data. For others
                // nothing reaches the listener and no request is made, though msg still reads as
                // served from remote config.
                apiCallsSafeMode?.safeMode == "1" && cacheData?.data == null -> {
                    if (DataManager.getInstance().isPostpaid()) {
                        // Case-insensitive substring check on the safe-mode version list; when the
                        // settings or the list are null this is false and the stub is loaded.
                        val noHardCodedVersions = (apiCallsSafeMode?.noHardCodedVersions?.contains(
                            "3.3.4.2",
                            true
                        ) ?: false)
                        var localStubCarouselWidgetData: DynamicDashboardResponseCarousalList? = null

                        // When the version is listed, msg stays empty, the parse below throws and
                        // is caught, and the listener is then given a response with null data,
                        // which loadCacheData ignores.
                        if (!noHardCodedVersions) {
                            msg = stubAPICarosalWidgetButtonFlashSale()
                        }

                        try {
                            // Parsing a fresh Moshi instance with the Kotlin reflection adapter;
                            // the result becomes the data of a new response with an empty
                            // dataString so it goes through the same loadCacheData path as a
                            // cached response.
                            localStubCarouselWidgetData = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                                DynamicDashboardResponseCarousalList::class.java
                            ).fromJson(msg)!!
                        } catch (e: Exception) {
                            // an unparsable stub leaves the carousel list empty
                        }

                        AppLogger.log(
                            "safeMode",
                            "stubKey stubLocalCarosalWidgetButtonFlashSale noHardCodedVersions($apiCallsSafeMode) $noHardCodedVersions stub value from LOCAL => $localStubCarouselWidgetData"
                        )

                        loadCacheData(
                            DynamicDashboardCarousalResponse(
                                dataString = "",
                                data = localStubCarouselWidgetData
                            ), listener
                        )
                    }
                    msg = "SafeMode On serve from remoteConfig"
                }
                // When isValidTpsSession is true for this endpoint, any cached data is served
                // regardless of age instead of calling the network.
                isValidTpsSession("widgets/get/carosal") && cacheData?.data != null -> {
                    val data = cacheData.data as DynamicDashboardCarousalResponse
                    val cacheValidTime = cacheData.isValidTime()
                    loadCacheData(data, listener)
                    msg = "PeakTime serve from cache"
                }
                else -> {
                    // The nullable cast turns a missing entry into null instead of throwing. The
                    // cached response is handed to requestApiCall as its fallback for failures;
                    // with no entry it gets null and failures show an error.
                    val cachedResponse = cacheData?.data as DynamicDashboardCarousalResponse?
                    if (cacheData != null && cachedResponse != null) {
                        val isValidTime = cacheData.isValidTime()
                        requestApiCall(widgetIds, widgetModel, cachedResponse, listener, keyName)
                    } else {
                        requestApiCall(widgetIds, widgetModel, null, listener, keyName)
                    }
                    msg = "Api Call \ud83d\udc83"
                }
            }
        } else {
            // When offline, an expired cache is still served. With no cache, the listener gets the
            // no-connectivity message.
            if (cacheData?.data != null) {
                val data = cacheData.data as DynamicDashboardCarousalResponse
                val cacheValidTime = cacheData.isValidTime()
                loadCacheData(data, listener)
                msg = "noInternet serve from cache"
            } else {
                // The no-connectivity text is used here, unlike the generic network error used for
                // failed requests.
                CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_no_connectivity))
            }
        }
        // Logged on every call, including the offline error path where msg stays empty.
        AppLogger.log(
            "safeMode",
            "\u2705 endpoint \u27a1  \ufe0f widgets/get/carosal  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 $msg \u2705"
        )
    }

    /**
     * Resolves the endpoint, posts the request, and routes the outcome to onNetworkDataSuccess,
     * the cached fallback, or an error.
     */
    private fun requestApiCall(
        widgetsIds: String,
        widgets: WidgetModel?,
        cachedResponse: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners,
        keyName: String
    ) {
        val url = resolveEndpoint(
            "jazzecare/1.0.0/getwidgetcarosalv2",
            "widgets/get/carosal"
        )

        // This one timestamp goes into the signed request and into the response signature check,
        // so both sides must use the same value.
        val timestamp: String = System.currentTimeMillis().toString()
        val request: DynamicDashboardCarousalRequest = createRequestParams(widgets, widgetsIds, timestamp)

        val apiCall = ApiClient.getNewApiClientInstance().serverAPI.getDynamicWidgetCarousal(url, request)

        // The network work runs on the io scheduler and both callbacks run on the main thread, so
        // listener calls happen there.
        disposable = apiCall.compose(ObservableTransformer<ResponseBody, ResponseBody> { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }).subscribe({
            var response: DynamicDashboardCarousalResponse? = null
            // string() consumes the body, so it is read once and the same text is used for parsing
            // and for the signature check.
            val decryptedString = it.string()
            try {
                response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                    DynamicDashboardCarousalResponse::class.java
                ).fromJson(decryptedString)!!
            } catch (e: Exception) {
                response = null
            }
            // The result code and description are each taken from one of two alternative response
            // fields and are used only for analytics.
            val finalResultCode = AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
            val finalResultDesc = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
            // Success requires, with the feature on, a verified signature and a non-empty
            // dataString, and always a special result code with non-null data. Any other outcome
            // falls back to the cached response or shows an error.
            if (msaResponseResultMatch(response!!, decryptedString, timestamp)) {
                // Even after the check passes, the listener gets network data only for a code
                // accepted by isSpecialCode and non-null data; a dataString that failed to parse
                // leaves data null and lands in the else branch.
                if (AppUtils.isSpecialCode(response.resultCode, response.responseCode) && response.data != null) {
                    onNetworkDataSuccess(response, listener, finalResultCode, keyName)
                } else {
                    // Non-success result: cached data is shown if present, otherwise an error, and
                    // the failure is logged with the response's own code and description.
                    cachedResponse?.data?.let {
                        loadCacheData(cachedResponse, listener)
                    } ?: CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_network))

                    AnalyticsLogger.logRequestEvent(
                        finalResultCode, AnalyticsParams.getPlatform(),
                        finalResultDesc, ScreenNames.getDashboardScreenValue(), AnalyticsParams.getAppVersion(),
                        "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                    )
                }
            } else {
                // A failed check shows the network error without falling back to the cache, even
                // when cachedResponse has data.
                CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_network))
            }
        }, {
            // Transport and HTTP errors go to onApiLoadFailed with the same cached response as
            // fallback.
            onApiLoadFailed(error = it, cacheData = cachedResponse, listener = listener)
        })

    }

    /**
     * With the feature off, the widget fields are sent as they are, without headers. With it on,
     * the filled request, now carrying headers and the timestamp, is serialized into requestString
     * and signed, and a new otherwise empty request carrying only those two values is returned, so
     * the widget fields reach the server only inside the string.
     */
    private fun createRequestParams(
        widgets: WidgetModel?, widgetsIds: String, timestamp: String
    ): DynamicDashboardCarousalRequest {
        val rootRequest = DynamicDashboardCarousalRequest(
            identifier = widgets?.deeplinkIdentifier,
            widgetId = widgetsIds,
            widgetData = widgets?.widgetData,
            requestPacket = widgets?.requestPacket,
            apiUrl = widgets?.apiUrl,
            partnerId = widgets?.partnerId
        )
        rootRequest.requestHeaders = null
        if (AppUtils.isFeatureEnabled()) {
            rootRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(
                context
            )
            rootRequest.timeStamp = timestamp
            // The string is produced before signing; signPayload receives the same object and its
            // timestamp as text.
            val requestString = AppUtils.toJsonString(rootRequest)
            val configObject = AppUtils.signPayload(rootRequest, rootRequest.timeStamp.toString())
            val request = DynamicDashboardCarousalRequest()
            request.requestConfig = configObject
            request.requestString = requestString
            return request
        } else
            return rootRequest
    }


    /**
     * The listener is called before the cache write, so delivery does not wait on storage. An
     * empty list is delivered but not cached, so an earlier non-empty cache entry stays in place.
     */
    private fun onNetworkDataSuccess(
        response: DynamicDashboardCarousalResponse,
        listener: OnCarousalWidgetListeners,
        finalResultCode: String,
        keyName: String) {
        response.data?.genericCarousalList.let {

            listener.onCarousalWidgetSuccess(ArrayList(it!!))

            if (response.data?.genericCarousalList?.size != null && (response.data?.genericCarousalList?.size!! > 0)) {
                NetworkCacheManager.setCacheData(
                    context,
                    response,
                    DynamicDashboardCarousalResponse::class.java,
                    keyName
                )
            }

            // Success analytics use the generic status and message values instead of the
            // response's own description.
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.getResultStatus(), AnalyticsParams.getResultMessage(),
                ScreenNames.getDashboardScreenValue(), AnalyticsParams.getAppVersion(),
                "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
            )
        }
    }

    /**
     * Calls the listener only when the list is non-null; a null response, null data or null list
     * produces no callback and no error. An empty list is still delivered.
     */
    private fun loadCacheData(
        responseBody: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners,
    ) {
        var cardCarousalList: List<CarousalWidgetIdList>? = null
        if (responseBody?.data?.genericCarousalList != null) {
            cardCarousalList = responseBody.data?.genericCarousalList
            listener.onCarousalWidgetSuccess(ArrayList(cardCarousalList!!))
        }
    }

    /**
     * The fallback runs first, then the outcome is logged by error type: for HTTP 417 the error
     * body is parsed with Gson to read responseDesc, other HttpExceptions log their code and
     * message, and any other throwable, such as a timeout, is logged under the code "404" with its
     * message. An exception anywhere here shows the network error, even if cached data was already
     * delivered.
     */
    private fun onApiLoadFailed(error: Throwable?, cacheData: DynamicDashboardCarousalResponse?, listener: OnCarousalWidgetListeners) {
        try {
            cacheData?.data?.let {
                loadCacheData(cacheData, listener)
            } ?: CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_network))

            if (error != null && error is HttpException && error.code() == 417) {
                // The TypeToken gives Gson the response type for parsing the error body.
                val type: Type = object : TypeToken<DynamicDashboardCarousalResponse?>() {}.type
                val gson = Gson()
                // A missing body or a parse failure gives null, so the logged description is then
                // null.
                val jsonResponse: DynamicDashboardCarousalResponse? = try {
                    gson.fromJson(error.response()?.errorBody()?.charStream(), type)
                } catch (e: Exception) { null }
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(), AnalyticsParams.getPlatform(),
                    jsonResponse?.responseDesc, ScreenNames.getDashboardScreenValue(), AnalyticsParams.getAppVersion(),
                    "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                )
            } else if (error != null && error is HttpException) {
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(), AnalyticsParams.getPlatform(),
                    error.message.toString(), ScreenNames.getDashboardScreenValue(), AnalyticsParams.getAppVersion(),
                    "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                )
            } else {
                AnalyticsLogger.logRequestEvent(
                    "404", AnalyticsParams.getPlatform(),
                    error?.message.toString(),
                    ScreenNames.getDashboardScreenValue(), AnalyticsParams.getAppVersion(),
                    "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                );
            }
        } catch (e: Exception) {
            CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_network))
        }
    }

    /**
     * With the feature off this returns true and the response is used as parsed. With it on, it
     * returns true only when the response signature verifies against the request timestamp and
     * dataString is non-empty.
     */
    private fun msaResponseResultMatch(
        response: DynamicDashboardCarousalResponse,
        decryptedString: String,
        timestamp: String
    ): Boolean {
        // The signature is checked against the raw body text and the request timestamp, before any
        // use of dataString.
        if (AppUtils.isFeatureEnabled()) {
            if (!AppUtils.verifyResponseSignature(decryptedString, timestamp)) {
                // On a mismatch the shared handler is told with the network error text and the
                // event is logged under code "444".
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )

                AnalyticsLogger.logRequestEvent(
                    "444", AnalyticsParams.getPlatform(),
                    ApiConstant.MSA_HASH_NOT_MATCHED, ScreenNames.getDashboardScreenValue(), AnalyticsParams.getAppVersion(),
                    "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2", ""
                )

                // Clearing data makes sure nothing from an unverified body can reach the listener.
                response.data = null
                return false
            } else {
                // With a verified signature, the payload comes from dataString and replaces data.
                // A parse failure sets data to null but still returns true, so the caller's
                // null-data check then falls back to the cache or an error.
                if (AppUtils.isNotEmptyString(response.dataString)) {
                    val dataString = response.dataString
                    try {
                        val carousalWidgetResponse: DynamicDashboardResponseCarousalList? =
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(DynamicDashboardResponseCarousalList::class.java)
                                .fromJson(dataString)
                        response.data = carousalWidgetResponse!!
                    } catch (e: Exception) {
                        response.data = null
                    }
                    return true
                } else {
                    return false
                }
            }
        } else {
            return true
        }
    }
}
