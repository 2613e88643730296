/*
 * Fetches the dashboard's screen overlay data and delivers it through OnFullOverlayListeners,
 * serving either a cached copy or a fresh network reply. callingToGetFullBottomOverlay reads the
 * cache first and walks an ordered set of checks: connectivity, cache freshness, safe mode and
 * peak-time session. It calls the API only when none of these checks serves the request. When MSA
 * is enabled, createRequestMSA signs the request with a timestamp, and msaResponseHashMatch
 * verifies the reply with that same timestamp. Accepted replies pass through
 * loadNetworkSuccessData, which updates the cache, while transport errors go to onApiLoadFailed,
 * which can fall back to the cached overlay.
 */
package com.galbenia.jazzworld.data.network.genericapis.fulloverlay

import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.buildCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.appmodels.overlay.OverlayResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Holds only the injected context and the latest subscription; every outcome is pushed to the
 * listener passed into each call rather than returned.
 */
class FullOverlayRemoteDataSource @Inject constructor(
    val context: Context,
) {
    /**
     * Subscription of the most recent API call; each new API call replaces the reference.
     */
    private var disposable: Disposable? = null

    /**
     * The first matching branch of the when decides the request, so order matters: a fresh cache
     * wins over safe mode, and safe mode wins over the peak-time check. Cache hits call the
     * listener synchronously, while API replies reach it on the main thread.
     */
    fun callingToGetFullBottomOverlay(listeners: OnFullOverlayListeners) {
        val cacheKey = buildCacheKey(context, "key_overlay")

        // Resolves the cache lifetime and the safe-mode flag together; when apiCachePTC is null,
        // the nullable equals yields false and neither safe-mode branch matches.
        val (apiCachePTC, timeCache) = resolveApiCacheTime(
            "widgets/get/screenoverlay",
            CacheUtils.CacheTime.CACHE_OVERLAY_LIST
        )
        val type = Data::class.java
        // Loads the stored overlay whatever its age; freshness is checked separately through
        // isValidTime, so a stale entry can still be served offline, in safe mode, at peak time or
        // as an error fallback.
        val cacheData: CacheData<Any?>? = NetworkCacheManager.getCacheData(
            context,
            type,
            cacheKey,
            timeCache,
            0L
        )
        var msgTag = ""
        when {
            // Offline requests never reach the API: they receive cached data of any age, or the
            // no-connectivity message when nothing is cached.
            !AppUtils.isNetworkAvailable(context) -> {
                if (cacheData?.data != null) {
                    cacheData.isValidTime()
                    listeners.onFullOverlaySuccess(cacheData.data as Data)
                    msgTag = "noInternet serve from cache"
                } else {
                    listeners.onFullOverlayFailed(context.getString(R.string.error_msg_no_connectivity))
                }
            }
            cacheData?.data != null && cacheData.isValidTime() -> {
                listeners.onFullOverlaySuccess(cacheData.data as Data)
                msgTag = "cacheValidTime True serve from cache"
            }
            apiCachePTC?.safeMode.equals("1") && cacheData?.data != null -> {
                cacheData.isValidTime()
                listeners.onFullOverlaySuccess(cacheData.data as Data)
                msgTag = "SafeMode On serve from cache"
            }
            // With safe mode on and nothing cached, only the log tag is set, and neither listener
            // method is invoked for this request.
            apiCachePTC?.safeMode.equals("1") && cacheData?.data == null -> {
                msgTag = "SafeMode On serve from remoteConfig"
            }
            // During a valid peak-time session for this endpoint, a stale cache entry is served;
            // without one, the request falls through to the API call.
            isValidTpsSession("widgets/get/screenoverlay") && cacheData?.data != null -> {
                cacheData.isValidTime()
                listeners.onFullOverlaySuccess(cacheData.data as Data)
                msgTag = "PeakTime serve from cache"
            }
            else -> {
                msgTag = "Api Call \uD83D\uDC83"
                // cached overlay handed to the failure path when the api call fails
                val fallbackData: Data? = if (cacheData?.data != null) {
                    cacheData.isValidTime()
                    cacheData.data as Data
                } else null

                val url = ApiHelper.resolveEndpoint("jazzecare/1.0.0/overlay", "widgets/get/screenoverlay")
                val timeStamp = System.currentTimeMillis().toString()
                // The same timeStamp is used to sign the request and later to check the reply
                // signature, so both must come from this one value.
                val msaRequest = createRequestMSA(timeStamp)
                // Subscribing on the IO scheduler and observing on the main thread means both
                // callbacks, and therefore the listener methods, run on the UI thread.
                disposable =
                    ApiClient.getNewApiClientInstance()
                        .serverAPI
                        .getBottomFullOverlay(url, msaRequest)
                        .compose { upstream ->
                            upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        }
                        .subscribe(
                            { response ->
                                val getResponseAsString = response.string()
                                // A body that fails to parse leaves result null, because the
                                // exception is swallowed; a null result can never pass the success
                                // check below.
                                var result: OverlayResponse? = null
                                try {
                                    result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                        .adapter(OverlayResponse::class.java)
                                        .fromJson(getResponseAsString.toString())
                                } catch (ex: java.lang.Exception) {
                                }
                                // The code and the description are each taken from one of two
                                // alternative reply fields through AppUtils, so either field
                                // naming in the reply can be read.
                                val resultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                                var resultDesc =
                                    AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                                // msaResponseHashMatch returns true when MSA is off or the
                                // signature verifies. Otherwise the generic network error is
                                // reported.
                                if (msaResponseHashMatch(result, getResponseAsString, timeStamp)) {
                                    // When MSA is on, result.data by this point holds the payload
                                    // decoded from dataString, not the one parsed from the raw
                                    // body.
                                    if (result != null && AppUtils.isSpecialCode(
                                            result?.resultCode,
                                            result?.responseCode
                                        )
                                    ) {
                                        loadNetworkSuccessData(result, resultCode, cacheKey, listeners)
                                    } else {
                                        resultDesc =
                                            AppUtils.firstValidOf(result?.msg, result?.responseDesc)

                                        Analytics.logRequestEvent(
                                            resultCode,
                                            AnalyticsParams.getNetworkType(),
                                            resultDesc,
                                            ScreenNames2.dashboardScreenValue,
                                            AnalyticsParams.getLanguageCode(),
                                            "widgets/get/screenoverlay",
                                            "jazzecare/1.0.0/overlay", ""
                                        )
                                        // Any code that fails the check overwrites the cached
                                        // overlay with empty lists, so later cache reads no longer
                                        // serve the previous overlay.
                                        NetworkCacheManager.setCacheData(
                                            context,
                                            Data(emptyList(), emptyList()),
                                            Data::class.java,
                                            cacheKey
                                        )
                                        listeners.onFullOverlayFailed(resultDesc)
                                    }
                                } else {
                                    listeners.onFullOverlayFailed(context.getString(R.string.error_msg_network))
                                }
                            },
                            { error ->
                                onApiLoadFailed(error, listeners, fallbackData)
                            })
            }
        }
        // Runs as soon as a branch is chosen, so for the API path it records that a call was made,
        // not how the call ended.
        AppLogger.log(
            "safeMode",
            "\u2705 endpoint \u27a1  \ufe0f widgets/get/screenoverlay  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 " +
                    msgTag +
                    " \u2705"
        )
    }

    /**
     * With MSA off, an empty MsaRootRequest is sent. With MSA on, the headers and timestamp are
     * serialized and signed with that timestamp, and a new wrapper carries only the signature
     * config and the JSON string.
     */
    private fun createRequestMSA(
        timeStamp: String
    ): MsaRootRequest {
        val request = MsaRootRequest()

        if (AppUtils.isMsaEnabled()) {
            val requestHeaders = RootRequestHeaders.getInstance()
                .getUpdatedRootRequestHeaders(context)

            request.requestHeaders = requestHeaders
            request.timeStamp = timeStamp

            val jsonBody = AppUtils.toJsonString(request)
            val requestConfig = AppUtils.signPayload(request, request.timeStamp.toString())

            val wrapper = MsaRootRequest().apply {
                this.requestConfig = requestConfig
                requestString = jsonBody
            }
            return wrapper
        }
        return request
    }

    /**
     * Caches the payload only when it has a bottom or a full overlay list. For example, a null
     * bottom list and a full list of 3 items give fullItemsCount 3, so the data is cached. If both
     * lists are null, caching is skipped, but success is still reported with that data.
     */
    private fun loadNetworkSuccessData(
        result: OverlayResponse?,
        finalResultCode: String?,
        cacheKey: String, listeners: OnFullOverlayListeners
    ) {
        if (result?.data != null) {
            try {
                val bottomItemsCount = result.data?.bottomOverlayList?.size
                val fullItemsCount =
                    if (bottomItemsCount == null) result.data?.fullOverlayList?.size else null
                if (bottomItemsCount != null || fullItemsCount != null) {
                    NetworkCacheManager.setCacheData(
                        context,
                        result.data!!,
                        Data::class.java,
                        cacheKey
                    )
                }
            } catch (ex: Exception) {
            }
            listeners.onFullOverlaySuccess(result.data)
        } else {
            // A reply without data caches Data(null, null) and calls neither listener method.
            AppLogger.log("TAG_SCREEN_OVERLAY", "null response")
            NetworkCacheManager.setCacheData(
                context,
                Data(null, null),
                Data::class.java,
                cacheKey
            )
        }
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getLoginState(),
            AnalyticsParams.getSimType(),
            ScreenNames2.dashboardScreenValue,
            AnalyticsParams.getLanguageCode(),
            "widgets/get/screenoverlay",
            "jazzecare/1.0.0/overlay", ""
        )
    }

    /**
     * Returns true whenever MSA is off and leaves result untouched. With MSA on, a bad signature
     * runs the shared mismatch handler, logs code 444, clears result.data and returns false. A
     * good signature replaces result.data with dataString decoded as Data, or with null when
     * dataString is null or decoding fails.
     */
    private fun msaResponseHashMatch(
        result: OverlayResponse?,
        getResponseAsString: String?,
        timeStamp: String?
    ): Boolean {
        if (AppUtils.isMsaEnabled()) {
            if (!AppUtils.verifyResponseSignature(getResponseAsString, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.getNetworkType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.getLanguageCode(),
                    "widgets/get/screenoverlay",
                    "jazzecare/1.0.0/overlay", ""
                )
                result?.data = null
                return false
            } else {
                result?.data = try {
                    result?.dataString?.let {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(it)!!
                    }
                } catch (ex: Exception) {
                    null
                }
            }
            return true
        }
        return true
    }

    /**
     * Delivers the cached fallback as a success when one exists and never calls
     * onFullOverlayFailed, so with no cache the listener receives nothing. The error is then
     * logged: for HTTP 417 the description comes from the error body parsed with Gson, for other
     * HTTP codes from the exception message, and non-HTTP errors are logged under code 404. Any
     * exception thrown here is swallowed.
     */
    private fun onApiLoadFailed(
        t: Throwable?,
        listeners: OnFullOverlayListeners,
        data: Data?
    ) {
        try {
            if (data != null)
                listeners.onFullOverlaySuccess(data)
            if (t is HttpException && t.code() == 417) {
                val gson = Gson()
                val type = object : TypeToken<OverlayResponse?>() {}.type
                val errorResponse: OverlayResponse? = gson.fromJson(t.response()?.errorBody()?.charStream(), type)
                Analytics.logRequestEvent(
                    t.code().toString(),
                    AnalyticsParams.getNetworkType(),
                    errorResponse?.responseDesc,
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.getLanguageCode(),
                    "widgets/get/screenoverlay",
                    "jazzecare/1.0.0/overlay", ""
                )
            }
            else if (t is HttpException){
                Analytics.logRequestEvent(
                    t.code().toString(),
                    AnalyticsParams.getNetworkType(),
                    t.message.toString(),
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.getLanguageCode(),
                    "widgets/get/screenoverlay",
                    "jazzecare/1.0.0/overlay", ""
                )
            }else{
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.getNetworkType(),
                    t?.message.toString(),
                    ScreenNames2.dashboardScreenValue,
                    AnalyticsParams.getLanguageCode(),
                    "widgets/get/screenoverlay",
                    "jazzecare/1.0.0/overlay", ""
                )
            }
        } catch (e: Exception) {
        }
    }
}
