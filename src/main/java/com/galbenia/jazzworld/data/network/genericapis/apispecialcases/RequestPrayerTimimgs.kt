/*
 * Fetches prayer timings for the saved city and fiqah, serving them from a cache keyed by fiqah
 * and city or from the server, and reports results through an OnPrayerTimesListener.
 * requestPrayersTimingApi chooses the path: fresh cache, stale cache followed by a network call, a
 * safe-mode refusal, or offline cache. requestApiCall builds the request, which is signed when
 * AppUtils.isMsaEnabled() is true, runs it on the IO scheduler and handles the body on the main
 * thread. There, msaResponseHashMatch checks the signature and unpacks dataString before
 * loadApiSuccessData notifies the listener and writes the cache. One timestamp string signs the
 * request and verifies the response, and stream errors go to onApiLoadFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis.apispecialcases

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.appmodels.islamic.IslamicConfiguration
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.request.PrayerTimingsRequest
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.buildDashboardCacheKey
import app.util.resolveApiCacheTime
import app.util.ApiHelper
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils

/**
 * Holds no state; every call reads preferences and the dashboard cache again, so changed settings
 * alter both the request and the cache key on the next call.
 */
object RequestPrayerTimimgs {

    /**
     * Within one request the listener can receive a stale cached success followed by a fresh
     * success or a failure, so implementations must accept more than one callback.
     */
    interface OnPrayerTimesListener {
        /**
         * Receives either a cached response or a freshly parsed one; in MSA mode data may be null
         * when dataString could not be parsed.
         */
        fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse)

        /**
         * Depending on the path, errorCode holds a server message, a localized error string, an
         * HTTP status as text, or null.
         */
        fun onPrayerTimesListenerFailure(errorCode: String?)
    }


    /**
     * Builds [PrayerTimingsRequest] for API calls from cached dashboard and settings data.
     */
    private fun createPrayerTimingsRequest(timeStamp: String, context: Context): PrayerTimingsRequest {
        // This default is kept unless every check below passes.
        var fiqahName = AppConstants.Hanfia.hanfia
        // Only islamicConfigurations.fighaFlag is read from the cached dashboard Data; without
        // that cache entry the default fiqah stays.
        val cacheData = NetworkCacheManager.getCacheData(
            context, Data::class.java, buildDashboardCacheKey(context),
            CacheUtils.CacheTime.CACHE_TIME_DASHBOARD, 0L
        )

        val islamicSettingsModel = PrefUtils.getIslamicSettings(context)
        // Falls back to "isb" when the settings, location or city is missing; getCityID uses the
        // same fallback, so the cache key names the city this request asks for.
        val cityCode = islamicSettingsModel?.selectedLocationModel?.city?.cityCode ?: "isb"

        if (islamicSettingsModel != null) {
            (cacheData?.data as Data?)?.let { dashboardData ->
                dashboardData.islamicConfigurations?.let { islamicConfig ->
                    if (AppUtils.isNotEmptyString(islamicConfig.fighaFlag) && islamicConfig.fighaFlag.equals("1", false)) {
                        // The saved fiqah is considered only when fighaFlag is exactly "1" and the
                        // user stored a non-empty fiqah name.
                        if (AppUtils.isNotEmptyString(islamicSettingsModel.fiqahName)) {
                            // Example: a saved fiqah X with country name "Pakistan" (matched
                            // case-insensitively) sends X; the same setting with any other
                            // country, or a null country, sends "Shafi".
                            fiqahName =
                                if (islamicSettingsModel.selectedLocationModel?.countryName?.contains("pakistan", true) == true)
                                    islamicSettingsModel.fiqahName.orEmpty()
                                else "Shafi"
                        }
                    }
                }
            }
        }

        // The date comes from AppUtils.getDateIso at call time, so timings are requested for the
        // current day.
        val request = PrayerTimingsRequest(fiqahName, cityCode, AppUtils.getDateIso())
        // Cleared so plain mode sends no headers; the MSA branch below fills them in.
        request.requestHeaders = null


        // In MSA mode the body sent is a new request that holds only the full request's JSON and
        // its signature.
        if (AppUtils.isMsaEnabled()) {
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp = timeStamp
            // Serialized after headers and timeStamp are set, so both the JSON string and the
            // signature cover them.
            val stringJson = AppUtils.toJsonString(request)
            // timeStamp is the string created in requestApiCall; verifyResponseSignature later
            // receives that same string.
            val requestConfig = AppUtils.signPayload(request, request.timeStamp.toString())
            val postRequest = PrayerTimingsRequest()
            postRequest.requestConfig = requestConfig
            postRequest.requestString = stringJson
            return postRequest
        }
        return request
    }


    /**
     * Uses the same "isb" fallback as createPrayerTimingsRequest; the result only names the cache
     * key.
     */
    private fun getCityID(mContext: Context): String {
        val islamicSettingsModel: IslamicSettingsModel? = PrefUtils.getIslamicSettings(mContext)
        return if (islamicSettingsModel != null) {
            islamicSettingsModel.selectedLocationModel?.city?.cityCode ?: "isb"
        } else {
            "isb"
        }
    }


    /**
     * Applies the same dashboard flag rule as createPrayerTimingsRequest but has no country check,
     * so it returns the saved fiqah name even where the request would send "Shafi"; the result
     * only names the cache key.
     */
    private fun getFiqah(mContext: Context): String {
        var fiqahName = AppConstants.Hanfia.hanfia
        val cacheData: CacheData<*>? = NetworkCacheManager.getCacheData(
            mContext,
            Data::class.java,
            buildDashboardCacheKey(mContext),
            CacheUtils.CacheTime.CACHE_TIME_DASHBOARD,
            0L
        )
        val islamicSettingsModel: IslamicSettingsModel? = PrefUtils.getIslamicSettings(mContext)
        // Settings, the cache entry and its Data must all exist; otherwise the default fiqah is
        // returned.
        if (islamicSettingsModel != null && cacheData != null && (cacheData.data as Data?) != null) {
            val islamicConfiguration: IslamicConfiguration? =
                (cacheData.data as Data).islamicConfigurations
            if (islamicConfiguration != null &&
                AppUtils.isNotEmptyString(islamicConfiguration.fighaFlag) &&
                islamicConfiguration.fighaFlag.equals("1", ignoreCase = false)
            ) {
                if (AppUtils.isNotEmptyString(islamicSettingsModel.fiqahName)) {
                    fiqahName = islamicSettingsModel.fiqahName.orEmpty()
                }
            }
        }
        return fiqahName
    }


    /**
     * Handles API failure by deserializing the known error response model or forwarding the HTTP status code.
     */
    private fun onApiLoadFailed(
        error: Throwable,
        callingScreenName: String,
        listener: OnPrayerTimesListener
    ) {
        // If Gson throws on a malformed 417 body, the catch below only logs it and the listener
        // gets no callback.
        try {
            // HTTP 417 carries a PrayerTimingsResponse body whose responseDesc goes to the
            // listener; a missing description is passed on as null.
            if (error is HttpException && error.code() == 417) {
                val type = object : TypeToken<PrayerTimingsResponse>() {}.type
                val errorResponse: PrayerTimingsResponse? = Gson().fromJson(
                    error.response()?.errorBody()?.charStream(),
                    type
                )
                listener.onPrayerTimesListenerFailure(errorResponse?.responseDesc)
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getSubscriberType(), errorResponse?.responseDesc, callingScreenName,
                    AnalyticsParams.getAppLanguage(), "islam/hash/get/prayertiming",
                    "jazzecare/1.0.0/getprayertimings", ""
                )
            } else {
                // Any other error passes its HTTP status, or null for network errors such as
                // timeouts.
                listener.onPrayerTimesListenerFailure((error as? HttpException)?.code()?.toString())
                // Non-417 failures are logged with the real status, or "404" for non-HTTP errors.
                AnalyticsLogger.logRequestEvent(
                    (error as? HttpException)?.code()?.toString() ?: "404",
                    AnalyticsParams.getSubscriberType(), error.message.toString(),
                    callingScreenName, AnalyticsParams.getAppLanguage(), "islam/hash/get/prayertiming",
                    "jazzecare/1.0.0/getprayertimings", ""
                )
            }
        } catch (e: Exception) {
            AppLogger.log("Exception", e.message ?: "")
        }
    }


    /**
     * Validates the response hash in MSA mode and parses the embedded data string into the response.
     */
    private fun msaResponseHashMatch(
        result: PrayerTimingsResponse?,
        finalResultCode: String,
        finalErrorMsg: String,
        callingScreenName: String,
        jsonStringResponse: String,
        timeStamp: String,
        listener: OnPrayerTimesListener,
        context: Context
    ): Boolean {
        // Without MSA, returns true at once and leaves result.data as the first parse filled it.
        if (AppUtils.isMsaEnabled()) {
            if (result != null) {
                // A code pair accepted by ApiSpecialCases.isResultCodeMatch is handed to
                // generalAPiUseCase with its message and logged, and false is returned, so the
                // caller also sends the network error string.
                if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                    ApiSpecialCases.generalAPiUseCase(
                        context, result.resultCode, result.responseCode,
                        AppUtils.firstValidOf(result.msg, result.responseDesc)
                    )
                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.getSubscriberType(), finalErrorMsg, callingScreenName,
                        AnalyticsParams.getAppLanguage(), "islam/hash/get/prayertiming",
                        "jazzecare/1.0.0/getprayertimings", ""
                    )
                    result.data = null
                    return false
                }
            }
            // The raw body text, not the parsed object, is checked against the request timestamp.
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                // A hash mismatch is logged with the fixed code "444" and
                // ApiConstant.MSA_HASH_NOT_MATCHED; the caller then reports the network error.
                AnalyticsLogger.logRequestEvent(
                    "444", AnalyticsParams.getSubscriberType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    callingScreenName, AnalyticsParams.getAppLanguage(), "islam/hash/get/prayertiming",
                    "jazzecare/1.0.0/getprayertimings", ""
                )
                result?.data = null
                return false
            }
            // In MSA mode the payload arrives as a JSON string in dataString and is parsed a
            // second time into PrayerTimingsListResponse; if that parse fails, data is left null
            // and true is still returned.
            result?.let {
                it.data = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(PrayerTimingsListResponse::class.java)
                        .fromJson(it.dataString)!!
                } catch (_: Exception) {
                    null
                }
            }
            return true
        }
        return true
    }

    /**
     * Processes successful API results and writes valid payloads to prayer-timing cache.
     */
    private fun loadApiSuccessData(
        result: PrayerTimingsResponse,
        finalResultCode: String,
        callingScreenName: String,
        listener: OnPrayerTimesListener,
        context: Context, cacheKey: String
    ) {
        // The listener is called before caching, so it sees the response even when data is null or
        // the list is empty.
        listener.onPrayerTimesListenerSuccess(result)
        if (result.data != null) {
            // Only a non-empty prayerTimings list is written, so an empty reply never overwrites
            // the timings stored under this key.
            if (result.data?.prayerTimings != null && result.data?.prayerTimings!!.size > 0) {
                NetworkCacheManager.setCacheDataForPrayerTiming(
                    context, result,
                    PrayerTimingsResponse::class.java, cacheKey
                )
            }
        }
        // Logged with the success status and session id in the slots that other paths use for
        // subscriber type and error message.
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getSuccessStatus(), AnalyticsParams.getSessionId(), callingScreenName,
            AnalyticsParams.getAppLanguage(), "islam/hash/get/prayertiming",
            "jazzecare/1.0.0/getprayertimings", ""
        )
    }

    /**
     * Sends prayer-timing API request, applies MSA hash validation, and notifies callbacks.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(
        callingScreenName: String,
        listener: OnPrayerTimesListener,
        context: Context, cacheKey: String
    ) {
        // Created once here; the same string must reach both the request signature and the
        // response verification.
        val timeStamp = System.currentTimeMillis().toString()
        val postRequest = createPrayerTimingsRequest(timeStamp, context)

        val endPointApiName =
            ApiHelper.resolveEndpoint("jazzecare/1.0.0/getprayertimings", "islam/hash/get/prayertiming")
        // The subscription returned by subscribe is not kept; network work runs on
        // Schedulers.io(), and both callbacks run on the Android main thread.
        val s = ApiClient.getNewApiClientInstance().getServerAPI()
            .getPrayerTimings(endPointApiName, postRequest)
            .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    // subscribe on the IO scheduler, deliver on the main thread
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }
            })
        s.subscribe({ responseBody ->
            val jsonStringResponse = responseBody.string()
            // A parse failure yields null instead of reaching the error callback.
            val result = try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PrayerTimingsResponse::class.java)
                    .fromJson(jsonStringResponse)
            } catch (_: Exception) {
                null
            }

            // The code that goes to analytics is AppUtils.firstNonEmpty of resultCode, then
            // responseCode.
            val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)

            val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)

            // A body that is not valid JSON leaves result null and is reported as a failure.
            if (result == null || !msaResponseHashMatch(
                    result,
                    finalResultCode,
                    finalErrorMsg,
                    callingScreenName,
                    jsonStringResponse,
                    timeStamp,
                    listener,
                    context
                )
            ) {
                // This single failure message covers unparsable bodies, special result codes and
                // hash mismatches alike.
                listener.onPrayerTimesListenerFailure(context.getString(R.string.error_msg_network))
                return@subscribe
            }

            try {
                // The success branch is chosen by AppUtils.isSpecialCode on the result and
                // response codes; every other pair goes to the failure branch.
                if (AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
                    loadApiSuccessData(
                        result,
                        finalResultCode,
                        callingScreenName,
                        listener,
                        context,
                        cacheKey
                    )
                } else {

                    val errorMessage = AppUtils.firstValidOf(result.msg, result.responseDesc)

                    // When neither msg nor responseDesc holds text, the generic network error
                    // is sent instead.
                    listener.onPrayerTimesListenerFailure(
                        if (AppUtils.isNotEmptyString(errorMessage)) errorMessage
                        else context.getString(R.string.error_msg_network)
                    )

                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.getSubscriberType(), finalErrorMsg, callingScreenName,
                        AnalyticsParams.getAppLanguage(), "islam/hash/get/prayertiming",
                        "jazzecare/1.0.0/getprayertimings", ""
                    )
                }
            } catch (e: Exception) {
                // An exception thrown by the listener or by the cache write is only logged; no
                // further callback follows.
                AppLogger.log("Exception", e.message ?: "")
            }

        }, {
            // Stream errors, including Retrofit HttpException for non-2xx replies, are passed on
            // to onApiLoadFailed.
            onApiLoadFailed(it, callingScreenName, listener)
        })
    }

    /**
     * Returns cached prayer timings when available, otherwise performs API call and callback flow.
     */
    @SuppressLint("CheckResult")
    fun requestPrayersTimingApi(
        context: Context,
        callingScreenName: String,
        isFromCache: Boolean,
        listener: OnPrayerTimesListener
    ) {

        // Only the safe-mode part of the resolved setting is used here; cache freshness is judged
        // by isValidTime on the stored entry.
        val timeAndCodeResponse =
            resolveApiCacheTime("islam/hash/get/prayertiming", CacheUtils.CacheTime.TIME_60_MINUTES)
        val apiSafeMode = timeAndCodeResponse.component1()

        // For example, city "isb" with fiqah F gives "key_prayer_timings_F_isb", so changing
        // either setting reads a different entry.
        val cacheKey = "key_prayer_timings_${getFiqah(context)}_${getCityID(context)}"
        val caseData =
            NetworkCacheManager.getPrayerTimingCache(context, PrayerTimingsResponse::class.java, cacheKey)


        if (AppUtils.isNetworkAvailable(context)) {

            // A fresh cache entry with isFromCache returns without any network call.
            if (isFromCache && caseData != null && caseData.isValidTime() && caseData.data != null) {
                loadCachedData(caseData, listener); return
            }
            // A stale entry is shown first, and the network call below then follows, so the
            // listener gets a second callback.
            if (isFromCache && caseData != null && caseData.data != null) {
                listener.onPrayerTimesListenerSuccess(caseData.data as PrayerTimingsResponse)
            }
            // Safe mode "1" blocks the call; if stale data was already delivered, the listener
            // sees a success followed by this failure.
            if (apiSafeMode?.safeMode.equals("1", false)) {
                listener.onPrayerTimesListenerFailure(context.getString(R.string.error_msg_network))
                return
            }

            requestApiCall(callingScreenName, listener, context, cacheKey)

        } else {

            // Offline, cached data of any age is used, whatever isFromCache says.
            if (caseData != null && caseData.data != null) {
                loadCachedData(caseData, listener); return
            }
            // Reached only when offline with nothing cached.
            listener.onPrayerTimesListenerFailure(context.getString(R.string.error_msg_no_connectivity))

        }


    }


    /**
     * Emits cached prayer-timing payloads to listener when available and of the expected type.
     */
    private fun loadCachedData(
        caseData: CacheData<*>?,
        listener: OnPrayerTimesListener
    ) {
        // When the cached data is not a PrayerTimingsResponse, nothing is sent to the listener at
        // all.
        val cachedResponse =
            if (caseData?.data is PrayerTimingsResponse) caseData.data as PrayerTimingsResponse else null
        cachedResponse?.let { listener.onPrayerTimesListenerSuccess(it) }
    }
}
