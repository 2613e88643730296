/*
 * Fetches the carousel list for a dashboard widget and hands it to an OnCarousalWidgetListeners,
 * taking it from the local cache, a safe-mode local stub or a network call.
 * callApiBipSpecialSectionData reads the per-widget cache and picks a path in priority order: no
 * network, fresh cache, safe mode with cache, safe mode without cache, peak-hour session with
 * cache, and otherwise requestForBipNetworkData. The network path builds the request, signing it
 * as a JSON string when MSA is on. It then parses the body with Moshi and verifies the response
 * signature. From there it either caches and delivers fresh data or falls back to the cached
 * response it was given, else shows an error; outcomes are logged to analytics under the same two
 * endpoint names.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames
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
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetBipSpecial
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Type
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.AppLogger
import app.util.AppUtils
import app.util.buildCarouselCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import app.util.resolveEndpoint

class CarousalWidgetBipSpecialRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Reassigned by every network request, so it holds only the latest subscription; being
     * lateinit, reading it before the first request throws.
     */
    lateinit var disposable: Disposable

    /**
     * Only reports a failed request to analytics and never notifies the listener. For HTTP 417 the
     * error body is parsed as a DynamicDashboardCarousalResponse so that its responseDesc can be
     * logged; a parse failure is swallowed and logs a null description instead of throwing.
     */
    private fun carousalErrorHandling(throwable: Throwable?) {

        if (throwable is HttpException) {
            if (throwable.code() == 417) {
                val type: Type = object : TypeToken<DynamicDashboardCarousalResponse>() {}.type
                val difResponse = try {
                    Gson().fromJson<DynamicDashboardCarousalResponse>(
                        throwable.response()?.errorBody()?.charStream(), type
                    )
                } catch (e: Exception) { null }
                AnalyticsLogger.logApiResponse(
                    throwable.code().toString(),
                    AnalyticsParams.requestType(),
                    difResponse?.responseDesc,
                    ScreenNames.dashboardScreen(),
                    AnalyticsParams.sessionId(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2", "")

                // Returning here stops the 417 case from being logged a second time by the generic
                // branch below.
                return
            }
        }
        // Failures that are not HttpException, such as I/O or parsing errors, have no status, so
        // they are reported under the code "404". The message becomes the text "null" when the
        // throwable has none.
        val code = if (throwable != null && throwable is HttpException) {
            throwable.code().toString()
        } else {
            "404"
        }
        AnalyticsLogger.logApiResponse(
            code,
            AnalyticsParams.requestType(),
            (throwable?.message).toString(),
            ScreenNames.dashboardScreen(),
            AnalyticsParams.sessionId(),
            "widgets/get/carosal",
            "jazzecare/1.0.0/getwidgetcarosalv2", "")
    }

    /**
     * Builds the request from the widget model, and a null widgetModel simply leaves those fields
     * null. With MSA on, the whole request with fresh root headers and the given timeStamp is
     * serialized and signed with that timestamp. It is then returned inside a new request that
     * carries only requestString and requestConfig. The same timeStamp has to reach
     * msaResponseHashingCheck later, or verification would use a different value.
     */
    private fun createRequestParam(
        widgetId: String?,
        widgetModel: WidgetModel?,
        timeStamp: String,
    ): DynamicDashboardCarousalRequest {
        val carousalRequest = DynamicDashboardCarousalRequest(
            identifier = widgetModel?.deeplinkIdentifier,
            widgetId = widgetId,
            widgetData = widgetModel?.widgetData,
            requestPacket = widgetModel?.requestPacket,
            apiUrl = widgetModel?.apiUrl,
            partnerId = widgetModel?.partnerId,
        )

        // Cleared so the plain non-MSA request is sent without headers; only the MSA branch fills
        // them.
        carousalRequest.requestHeaders = null

        // MSA: send the request as a JSON string plus its signature
        if (AppUtils.isMsaEnabled()) {
            carousalRequest.requestHeaders = RootRequestHeaders.getInstance()
                .getUpdatedRootRequestHeaders(context)
            carousalRequest.timeStamp = timeStamp
            val jsonString = AppUtils.toJsonString(carousalRequest)
            val jsonSignature = AppUtils.signPayload(carousalRequest, carousalRequest.timeStamp.toString())
            return DynamicDashboardCarousalRequest().apply {
                requestConfig = jsonSignature
                requestString = jsonString
            }
        }
        return carousalRequest
    }

    /**
     * Delivers a fresh ArrayList copy of the cached list. When the response, its data or the list
     * is null, nothing is delivered, so the listener gets neither a success nor an error from this
     * call.
     */
    private fun loadCacheData(
        cacheData: DynamicDashboardCarousalResponse?,
        carousalWidgetListener: OnCarousalWidgetListeners,
    ) {
        if (cacheData?.data != null && cacheData.data?.genericCarousalList != null) {
            carousalWidgetListener.onCarousalWidgetSuccess(ArrayList(cacheData.data?.genericCarousalList!!))
        }
    }

    // ✅ MSA hashing check for carousel
    private fun msaResponseHashingCheck(
        result: DynamicDashboardCarousalResponse,
        rawJsonResponse: String,
        timeStamp: String,
    ): Boolean {
        // MSA: Response hash check
        if (AppUtils.isMsaEnabled()) {
            // On a signature mismatch the MSA handler is notified, the failure is logged as "444"
            // and data is cleared. Returning false makes requestForBipNetworkData show the network
            // error instead of using the cache.
            if (!AppUtils.verifyResponseSignature(rawJsonResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network),
                )

                AnalyticsLogger.logApiResponse(
                    "444",
                    AnalyticsParams.requestType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames.dashboardScreen(),
                    AnalyticsParams.sessionId(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2", "")

                result.data = null // Empty result
                return false // Exit, hashing not matched
            }
            // Response data arrives as a JSON string in result.dataString,
            // so parse it and put the required object under result.data
            if (AppUtils.isNotEmptyString(result.dataString)) {
                val jsonString = result.dataString

                // If dataString fails to parse, data ends up null but true is still returned; the
                // caller then sees null data and falls back to cache or error.
                val data = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                        DynamicDashboardResponseCarousalList::class.java
                    ).fromJson(jsonString)!!
                } catch (e: Exception) {
                    null
                }
                result.data = data
                return true
            }
        }
        // The result is true when MSA is disabled, and false when dataString is empty, in which
        // case the caller shows an error.
        return !AppUtils.isMsaEnabled() // MSA disabled, or no data string in the response
    }

    /**
     * Entry point for one widget. The cache key is built from the widget type with spaces removed,
     * or a fixed default, plus the widget ids, and the cache time comes from resolveApiCacheTime
     * with a local default. The when takes the first matching case, and only the final case
     * touches the network. Example: network up, cache present but expired, safe mode off and no
     * peak session, so the else branch calls the API with the expired cache as fallback. The
     * returned label is used only for the log line.
     */
    fun callApiBipSpecialSectionData(
        widgetModel: WidgetModel?,
        widgetIds: String,
        listener: OnCarousalWidgetListeners,
    ) {
        // Per-widget cache key
        val cacheKey = buildCarouselCacheKey(
            context,
            widgetModel?.widgetType?.replace(" ", "") ?: "key_dynamic_widget_bip_special",
            widgetIds
        )

        val (cacheTimeModel, cacheTime) = resolveApiCacheTime(
            "widgets/get/carosal",
            CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_BIP_SPECIAL
        )

        // The returned wrapper carries the stored response in data and, in isValidTime, whether it
        // is still within cacheTime.
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            DynamicDashboardCarousalResponse::class.java,
            cacheKey,
            cacheTime,
            0,
             )


        val inValidFlow = when {
            // 1️⃣ FIRST PRIORITY → NO NETWORK -> SHOW CACHE once no internet found
            !AppUtils.isNetworkAvailable(context) -> {
                // Offline with a cached copy, the copy is served even if expired; offline without
                // one, the connectivity error is shown and the label is empty.
                if (cacheData?.data != null) {
                    val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                    val cacheIsValidTime = cacheData.isValidTime
                    loadCacheData(cachedResponse, listener)
                    "noInternet serve from cache"
                } else {
                    CarousalCallbacks.showError(listener, context.getString(R.string.error_msg_no_connectivity))
                    ""
                }
            }

            // 2️⃣ Cache Valid → use it once have valid cache data
            cacheData?.data != null && cacheData.isValidTime -> {
                // A cache that is still within its time is served without any network call.
                val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                loadCacheData(cachedResponse, listener)
                "cacheValidTime True serve from cache"
            }



            // 3️⃣ SAFE MODE → "1" and cache available
            (cacheTimeModel?.safeMode == "1") && (cacheData?.data != null) -> {
                // In safe mode an existing cache is served even when expired, so no request is
                // made.
                val cachedResponse = cacheData?.data as DynamicDashboardCarousalResponse
                val cacheIsValidTime = cacheData?.isValidTime
                loadCacheData(cachedResponse, listener)
                "SafeMode On serve from cache"
            }


            // 4️⃣ SAFE MODE → "1" and no cache
            (cacheTimeModel?.safeMode == "1") && (cacheData?.data == null)
                -> {
                // In safe mode without cache, the local stub supplies the list unless
                // noHardCodedVersions contains the listed string, in which case no stub is used.
                // If parsing fails, data is null and loadCacheData delivers nothing, so the
                // listener hears nothing.
                val noHardCodedVersions = cacheTimeModel?.noHardCodedVersions
                    ?.contains("3.3.4.2", ignoreCase = true) ?: false

                val stubKey = "stubLocalCarosalWidgetBipSpecial"
                val stubJson = if (noHardCodedVersions) {
                    ""
                } else {
                    stubAPICarosalWidgetBipSpecial()
                }
                val data = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                        DynamicDashboardResponseCarousalList::class.java
                    ).fromJson(stubJson)!!
                } catch (e: Exception) {
                    null
                }
                AppLogger.log(
                    "safeMode",
                    "stubKey $stubKey noHardCodedVersions($cacheTimeModel) $noHardCodedVersions stub value from LOCAL => $data"
                )

                // Wrapped in a response object only so that loadCacheData can deliver the stub
                // list the same way as cached data.
                loadCacheData(
                    DynamicDashboardCarousalResponse(
                        dataString = "",
                        data = data
                    ), listener
                )

                "SafeMode On serve from remoteConfig"
            }

            // 5️⃣ PEAK HOURS → Block API (but network available)
            // ONLY if there IS cache data to serve
            isValidTpsSession("widgets/get/carosal") && (if (cacheData != null) { cacheData.data } else { null })
                // During a peak-hour session an existing cache is served even if expired; without
                // a cache this case does not match and the API is called.
                != null -> {
                val cachedResponse = cacheData?.data as DynamicDashboardCarousalResponse
                val cacheIsValidTime = cacheData?.isValidTime
                loadCacheData(cachedResponse, listener)
                "PeakTime serve from cache"
            }


            // 6️⃣ EXPIRED CACHE → Call API
            // Flow: API fails or returns invalid → serve cache (even if expired)
            else  -> {
                // Whatever cached response exists, fresh or expired, is passed on as the fallback
                // for a failed or unusable network reply.
                val data = if (cacheData != null) { cacheData.data } else {
                    null
                }
                when {
                    data != null -> {
                        val cachedResponse = data as DynamicDashboardCarousalResponse
                        val cacheIsValidTime = cacheData?.isValidTime
                        requestForBipNetworkData(widgetModel, widgetIds, cachedResponse, listener, cacheKey)
                    }
                    else -> {
                        requestForBipNetworkData(widgetModel, widgetIds, null, listener, cacheKey)

                    }
                }
                "Api Call 💃"
            }
        }


        AppLogger.log(
            "safeMode",
            "✅ endpoint ➡  \ufe0f widgets/get/carosal  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus 🔄 $inValidFlow ✅"
        )


    }

    /**
     * Runs the request on the io scheduler and handles the reply on the main thread, so listener
     * callbacks arrive there. The timestamp is taken once and shared by request signing and
     * response verification.
     */
    private fun requestForBipNetworkData(
        widgetModel: WidgetModel?,
        widgetId: String?,
        cacheData: DynamicDashboardCarousalResponse?,
        carousalWidgetListener: OnCarousalWidgetListeners,
        cacheKey: String,
    ) {
        val dashboardCarosalSpecial =
            resolveEndpoint("jazzecare/1.0.0/getwidgetcarosalv2", "widgets/get/carosal")
        val timeStamp = System.currentTimeMillis().toString()
        val requestParam = createRequestParam(widgetId, widgetModel, timeStamp)
        val observable: Observable<ResponseBody> =
            ApiClient.getNewApiClientInstance().serverAPI.getDynamicWidgetCarousal(
                dashboardCarosalSpecial,
                requestParam
            ).compose {
                it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }

        disposable = observable.subscribe({
            // string() consumes the body, so the text is kept once and reused for both Moshi
            // parsing and signature verification.
            val jsonString: String = it.string()
            val result = try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                    DynamicDashboardCarousalResponse::class.java
                ).fromJson(jsonString)!!
            } catch (e: Exception) {
                null
            }
            // Code and message are each taken from whichever of the two response fields the helper
            // accepts first; they feed both the analytics logs and onNetworkDataSuccess.
            val responseCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
            val responseMessage = AppUtils.firstValidOf(result?.msg, result?.responseDesc)

            // ✅ MSA: Response verification
            if (!msaResponseHashingCheck(result!!, jsonString, timeStamp)) {
                CarousalCallbacks.showError(
                    carousalWidgetListener,
                    context.getString(R.string.error_msg_network)
                )
            } else {
                when {
                    // Success needs a special code and non-null data. Otherwise the cached
                    // response is served if it has data, or an error is shown, and in either case
                    // the reply is logged with its code and message.
                    AppUtils.isSpecialCode(result?.resultCode, result?.responseCode) && result?.data != null -> {
                        onNetworkDataSuccess(result, carousalWidgetListener, responseCode, cacheKey)
                    }

                    else -> {
                        if ((cacheData?.data ?: null) != null) {
                            loadCacheData(cacheData, carousalWidgetListener)

                        } else {
                            CarousalCallbacks.showError(
                                carousalWidgetListener,
                                context.getString(R.string.error_msg_network)
                            )
                        }
                        // API returned a non-success code or no data
                        AnalyticsLogger.logApiResponse(
                            responseCode,
                            AnalyticsParams.requestType(),
                            responseMessage,
                            ScreenNames.dashboardScreen(),
                            AnalyticsParams.sessionId(),
                            "widgets/get/carosal",
                            "jazzecare/1.0.0/getwidgetcarosalv2", "")
                    }
                }
            }
        }, {
            // Transport and HTTP errors use the same fallback cache as an unusable reply, then go
            // to analytics through carousalErrorHandling.
            onApiLoadFailed(it, cacheData, carousalWidgetListener)
        })
    }

    /**
     * Delivers the fresh list before caching it. Only a non-empty list is written to the cache, so
     * an empty reply is shown but never replaces a cached list. The success is logged under the
     * reply's code.
     */
    private fun onNetworkDataSuccess(
        result: DynamicDashboardCarousalResponse?,
        carousalWidgetListener: OnCarousalWidgetListeners,
        responseCode: String,
        cacheKey: String,
    ) {
        carousalWidgetListener.onCarousalWidgetSuccess(ArrayList(result?.data?.genericCarousalList!!))

        // Api has to be executed successfully to save data in cache
        if (result?.data?.genericCarousalList?.size != null && result?.data?.genericCarousalList?.size!! > 0) {
            NetworkCacheManager.setCacheData(
                context,
                result!!,
                DynamicDashboardCarousalResponse::class.java,
                cacheKey
            )
        }
        AnalyticsLogger.logApiResponse(
            responseCode,
            AnalyticsParams.successCode(),
            AnalyticsParams.successMessage(),
            ScreenNames.dashboardScreen(),
            AnalyticsParams.sessionId(),
            "widgets/get/carosal",
            "jazzecare/1.0.0/getwidgetcarosalv2", "")
    }

    // ✅ API failure - serve cache or show error, then log analytics
    private fun onApiLoadFailed(
        it: Throwable,
        cacheData: DynamicDashboardCarousalResponse?,
        carousalWidgetListener: OnCarousalWidgetListeners,
    ) {
        // The try makes sure that if the cache delivery, the listener or the analytics call
        // throws, the listener still ends up with the network error message.
        try {
            if (cacheData?.data != null) {
                loadCacheData(cacheData, carousalWidgetListener)
            } else {
                CarousalCallbacks.showError(
                    carousalWidgetListener,
                    context.getString(R.string.error_msg_network)
                )
            }
            carousalErrorHandling(it)
        } catch (e: Exception) {
            CarousalCallbacks.showError(carousalWidgetListener, context.getString(R.string.error_msg_network))
        }
    }

}
