/*
 * Loads prayer timings for the user's saved city and fiqah and hands them to an
 * OnPrayerTimesListener, from a local cache or from the network. requestPrayersTimingApi builds a
 * cache key from getFiqah and getCityID, then uses the cached response or calls requestApiCall.
 * requestApiCall builds the request, which may be signed, posts it, parses the raw body and checks
 * it with msaResponseHashMatch. Good results go through loadApiSuccessData, which also stores them
 * in the cache, and transport errors go through onApiLoadFailed. The only held state is the
 * injected context; settings and the dashboard configuration are read fresh on each call.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.AppConstants
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.buildDashboardCacheKey
import app.util.resolveApiCacheTime

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.request.PrayerTimingsRequest
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import javax.inject.Inject

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Has no fields of its own beyond the context, which is used for preferences, caches, string
 * resources and request headers, so each request rebuilds its inputs from stored settings.
 */
class PrayerTimingRemoteDataSource @Inject constructor(
    val context: Context
) {

    /**
     * The timeStamp passed in is the same value requestApiCall later uses to verify the response
     * signature, so both must come from one call.
     */
    private fun createPrayerTimingsRequest(timeStamp: String): PrayerTimingsRequest {
        // Reads the cached dashboard response only to find the islamic configuration flag; when
        // there is no cache the fiqah stays at its default.
        val cacheData: CacheData<Any?>? = NetworkCacheManager.getCacheData(
            context,
            Data::class.java,
            buildDashboardCacheKey(context),
            CacheUtils.CacheTime.CACHE_TIME_DASHBOARD, 0L
        )
        // This default is kept whenever settings are missing, the dashboard flag is not "1", or no
        // fiqahName is saved.
        var fqwa = AppConstants.Hanfia.hanfia
        var islamicSettingsModel: IslamicSettingsModel?
        var city = ""
        islamicSettingsModel = PrefUtils.getIslamicSettings(context)
        if (islamicSettingsModel != null) {
            // With no saved city code, city stays "" and is sent empty.
            islamicSettingsModel.selectedLocationModel?.city?.cityCode?.let {
                city = it
            }
            val dynamicDataModel = cacheData?.data as Data?
            if (dynamicDataModel?.islamicConfigurations != null &&
                AppUtils.isNotEmptyString(dynamicDataModel.islamicConfigurations?.fighaFlag) &&
                dynamicDataModel.islamicConfigurations?.fighaFlag == "1" &&
                AppUtils.isNotEmptyString(islamicSettingsModel.fiqahName)
            )
                // Unlike getFiqah, this applies a country check: a countryName such as "Islamic
                // Republic of Pakistan" matches case-insensitively and sends the saved fiqahName,
                // while "Malaysia" sends "Shafi".
                fqwa = if (islamicSettingsModel.selectedLocationModel?.countryName?.contains(
                        "pakistan", true) == true
                )
                    islamicSettingsModel.fiqahName!!

                else "Shafi"

        }
        // The date comes from the device clock at build time, not from the timeStamp argument.
        val prayerTimingsRequest = PrayerTimingsRequest(fqwa, city, AppUtils.getDateIso())
        prayerTimingsRequest.requestHeaders = null
        if (AppUtils.isRequestSigningEnabled()) {
            // Signed mode: send the serialized request together with its signature
            prayerTimingsRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // Headers and timestamp are set before serialization, so both end up inside jsonStr
            // and inside the signed payload.
            prayerTimingsRequest.timeStamp = timeStamp
            val jsonStr = AppUtils.toJsonString(prayerTimingsRequest)
            val encryptedVal: String =
                AppUtils.signPayload(prayerTimingsRequest, prayerTimingsRequest.timeStamp.toString())
            // The request actually sent carries only the signature and the serialized original,
            // with every other field left at its constructor default.
            val fakeRequest = PrayerTimingsRequest()
            fakeRequest.requestConfig=encryptedVal
            fakeRequest.requestString=jsonStr
            return fakeRequest
        } else {
            return prayerTimingsRequest
        }
    }

    /**
     * Returns "" when no settings or no city code are saved, so the cache key then ends in "_".
     */
    private fun getCityID(context: Context): String {
        val islamicSettingsModel: IslamicSettingsModel? = PrefUtils.getIslamicSettings(context)
        return islamicSettingsModel?.selectedLocationModel?.city?.cityCode.orEmpty()
    }

    /**
     * Follows the same flag and fiqahName conditions as createPrayerTimingsRequest but has no
     * country check, so the fiqah in the cache key can differ from the one sent.
     */
    private fun getFiqah(context: Context): String {
        var fqwa = AppConstants.Hanfia.hanfia
        var islamicSettingsModel: IslamicSettingsModel?
        val cacheData: CacheData<Any?>? = NetworkCacheManager.getCacheData(
            context,
            Data::class.java,
            buildDashboardCacheKey(context),
            CacheUtils.CacheTime.CACHE_TIME_DASHBOARD, 0L
        )
        islamicSettingsModel = PrefUtils.getIslamicSettings(context)
        val dynamicDataModel = cacheData?.data as Data?
        if (islamicSettingsModel != null) {
            if (dynamicDataModel?.islamicConfigurations != null &&
                AppUtils.isNotEmptyString(dynamicDataModel.islamicConfigurations?.fighaFlag) &&
                dynamicDataModel.islamicConfigurations?.fighaFlag == "1" &&
                AppUtils.isNotEmptyString(islamicSettingsModel.fiqahName)
            )
                fqwa = islamicSettingsModel.fiqahName!!
        }
        return fqwa
    }

    /**
     * The listener receives the result before any caching, so a cache write that throws happens
     * after delivery.
     */
    private fun loadApiSuccessData(
        result: PrayerTimingsResponse, finalResultCode: String, callingScreenName: String,
        listener: OnPrayerTimesListener,
        tmpCacheKey: String
    ) {

        listener.onPrayerTimesListenerSuccess(result)
        // Only responses with at least one prayer timing are cached, so an empty list never
        // replaces a usable cached entry.
        if (result?.data != null && result.data?.prayerTimings != null && result.data?.prayerTimings?.size ?: 0 > 0) {
            AppLogger.log("TAG_CACHE_KEY", " set cache key: $tmpCacheKey")
            if (result.data?.prayerTimings?.size?:0 > 0)
            NetworkCacheManager.setCacheDataForPrayerTiming(
                context,
                result,
                PrayerTimingsResponse::class.java, tmpCacheKey
            )
        }
            // The success event is logged on every call, whether or not anything was cached.
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.getSubCategory(),
                AnalyticsParams.getStatusLabel(),
                callingScreenName,
                AnalyticsParams.getFlowName(),
                "islam/hash/get/prayertiming",
                "jazzecare/1.0.0/getprayertimings",
                ""
            )

    }

    /**
     * A null cache entry, or data that is not a PrayerTimingsResponse, produces no callback at
     * all.
     */
    private fun loadCachedData(cacheData: CacheData<Any?>?, listener: OnPrayerTimesListener) {
        val result: PrayerTimingsResponse? = (cacheData?.data as? PrayerTimingsResponse)
        result?.let {
            listener.onPrayerTimesListenerSuccess(it)
        }
    }

    /**
     * A false return makes requestApiCall report the generic network error, so each false path
     * here only does its own special handling and logging.
     */
    private fun msaResponseHashMatch(
        result: PrayerTimingsResponse?, finalResultCode: String, finalErrorMsg: String,
        callingScreenName: String, jsonString: String, timestamp: String,
        listener: OnPrayerTimesListener
    ): Boolean {
        // When signing is off this returns true, so unsigned responses go on to the code check.
        if (AppUtils.isRequestSigningEnabled()) {
            // Result codes that ApiSpecialCases flags get its app-wide handling first; the data is
            // then cleared and the response is treated as failed.
            if (result != null &&
                ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context,
                    result.resultCode,
                    result.responseCode,
                    AppUtils.firstValidOf(result.msg, result.responseDesc))
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getCategory(),
                    finalErrorMsg,
                    callingScreenName,
                    AnalyticsParams.getFlowName(),
                    "islam/hash/get/prayertiming",
                    "jazzecare/1.0.0/getprayertimings",
                    ""
                )
                result?.data = null
                return false
            }
            // The signature is checked against the exact raw body and the timestamp that was sent
            // with the request.
            if (!AppUtils.verifyResponseSignature(jsonString, timestamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getCategory(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    callingScreenName,
                    AnalyticsParams.getFlowName(),
                    "islam/hash/get/prayertiming",
                    "jazzecare/1.0.0/getprayertimings",
                    ""
                )
                result?.data = null
                return false
            }
            // In signed mode the timings arrive in dataString and are parsed here into data. A
            // parse failure makes this return false.
            var listResponse: PrayerTimingsListResponse? = null
            // When dataString is null the parse is skipped, data becomes null, and the method
            // still returns true, so the caller can deliver a success with no timings.
            result?.dataString?.let {
                try {
                    listResponse =
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PrayerTimingsListResponse::class.java).fromJson(it)
                } catch (e: Exception) {
                    return false
                }
            }
            // Any data deserialized from the body is replaced here by the timings parsed from
            // dataString.
            result?.data = listResponse
            return true
        } else
            return true
    }

    /**
     * Handles only errors raised by the Rx stream, such as HTTP status errors and network
     * exceptions; parse and signature failures are handled in requestApiCall.
     */
    private fun onApiLoadFailed(
        t: Throwable, callingScreenName: String,
        listener: OnPrayerTimesListener
    ) {
        try {
            // A 417 response carries a PrayerTimingsResponse-shaped error body whose responseDesc
            // becomes the failure message.
            if (t is HttpException && t.code() == 417) {
                val type = object : TypeToken<PrayerTimingsResponse>() {}.type
                val errorResponse: PrayerTimingsResponse? =
                    Gson().fromJson(t.response()?.errorBody()?.charStream(), type)
                // A missing responseDesc is passed on as null.
                listener.onPrayerTimesListenerFailure(errorResponse?.responseDesc)
                AnalyticsLogger.logRequestEvent(
                    t.code().toString(),
                    AnalyticsParams.getCategory(),
                    errorResponse?.responseDesc,
                    callingScreenName,
                    AnalyticsParams.getFlowName(),
                    "islam/hash/get/prayertiming",
                    "jazzecare/1.0.0/getprayertimings",
                    ""
                )
            } else {
                // Any other error passes its HTTP status, or null for network errors such as
                // timeouts; analytics log the real status, or "404" for non-HTTP errors.
                listener.onPrayerTimesListenerFailure((t as? HttpException)?.code()?.toString())
                AnalyticsLogger.logRequestEvent(
                    (t as? HttpException)?.code()?.toString() ?: "404",
                    AnalyticsParams.getCategory(),
                    t?.message.toString(),
                    callingScreenName,
                    AnalyticsParams.getFlowName(),
                    "islam/hash/get/prayertiming",
                    "jazzecare/1.0.0/getprayertimings",
                    ""
                )
            }
        } catch (e: Exception) {
            // Any exception while reading the error body or logging is only logged here.
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * The subscription is not kept, so a request in flight cannot be cancelled and still calls the
     * listener after the screen has gone.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(
        callingScreenName: String, listener: OnPrayerTimesListener,
        tmpCacheKey: String
    ) {
        var finalResultCode: String
        var finalErrorMsg: String
        // Milliseconds since the epoch, used both to sign the request and to verify the response.
        val timestamp: String = System.currentTimeMillis().toString()
        val apiRequest = createPrayerTimingsRequest(timestamp)

        val strUrlForHash =
            ApiHelper.resolveEndpoint("jazzecare/1.0.0/getprayertimings", "islam/hash/get/prayertiming")
        // The body arrives as a raw ResponseBody so the exact text stays available for signature
        // verification before any parsing.
        ApiClient.getNewApiClientInstance().serverAPI.getPrayerTimings(
            strUrlForHash,apiRequest).compose<ResponseBody> { upstream ->
                // Work on the IO scheduler, deliver results on the main thread
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }.subscribe({
            // A ResponseBody can be read only once, so this string is reused for both parsing and
            // verification.
            val jsonStringResponse = it.string()
            var result: PrayerTimingsResponse? = null
            try {
                result =
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PrayerTimingsResponse::class.java).fromJson(jsonStringResponse)
            } catch (ex: Exception) {
            }
            // These codes and messages are taken before verification so every failure path can log
            // them.
            finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
            finalErrorMsg =   AppUtils.firstValidOf(result?.msg, result?.responseDesc)
            // A body that did not parse leaves result null and is reported as a failure.
            if (result == null || !msaResponseHashMatch(result, finalResultCode, finalErrorMsg, callingScreenName,
                jsonStringResponse!!, timestamp, listener)) {
                listener.onPrayerTimesListenerFailure(context.getString(R.string.error_msg_network))
            } else {
                try {
                    // Success data is delivered only for the codes isSpecialCode accepts. Other
                    // codes report the server message, or the generic network error if it is empty.
                    if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
                        // The result is non-null here, because the null case was handled by the
                        // failure branch above.
                        loadApiSuccessData(result!!, finalResultCode, callingScreenName,
                            listener, tmpCacheKey)
                    } else {
                        val errorMessage = AppUtils.firstValidOf(result?.msg,result?.responseDesc)
                        listener.onPrayerTimesListenerFailure(
                            if (AppUtils.isNotEmptyString(errorMessage)) errorMessage
                            else context.getString(R.string.error_msg_network)
                        )
                        AnalyticsLogger.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.getCategory(),
                            finalErrorMsg,
                            callingScreenName,
                            AnalyticsParams.getFlowName(),
                            "islam/hash/get/prayertiming",
                            "jazzecare/1.0.0/getprayertimings",
                            ""
                        )
                    }
                } catch (e: Exception) {
                    AppLogger.logError("Exception", e.message ?: "")

                }
            }
        },
        { t ->
            onApiLoadFailed(t, callingScreenName, listener)
        })
    }

    @SuppressLint("CheckResult")
    fun requestPrayersTimingApi(
        callingScreenName: String,
        listener: OnPrayerTimesListener
    ) {
        // Only the first component of the resolved triple is used, and its safeMode field decides
        // whether the network may be called.
        val apiCacheTimeTriple =
            resolveApiCacheTime("islam/hash/get/prayertiming", CacheUtils.CacheTime.TIME_60_MINUTES)
        val safeMode = apiCacheTimeTriple.component1()
        // For example, fiqah "A" and city code "12" give "key_prayer_timings_A_12".
        val cacheKey = "key_prayer_timings_".plus(getFiqah(context)).plus("_")
            .plus(getCityID(context))
        AppLogger.log("TAG_CACHE_KEY", " get cache key: $cacheKey")
        val cacheData: CacheData<Any?>? = NetworkCacheManager.getPrayerTimingCache(
            context, PrayerTimingsResponse::class.java,
            cacheKey
        )
        if (AppUtils.isNetworkAvailable(context)) {
            // When online, the cache is used only while its time is still valid; an expired entry
            // leads to a network call.
            if (cacheData?.data != null && cacheData.isValidTime) {
                AppLogger.log("FAITH_SECTION_CACHE", " cache data prayer timing: ${cacheData.data}")
                loadCachedData(cacheData, listener)
            } else {
                AppLogger.log("FAITH_SECTION_CACHE", "calling API prayer timing")
                // With safeMode "1", an expired or missing cache gives the generic network error
                // without any request.
                if (safeMode?.safeMode == "1") {
                    listener.onPrayerTimesListenerFailure(context.getString(R.string.error_msg_network))
                } else {
                    requestApiCall(callingScreenName, listener, cacheKey)
                }
            }
        } else {
            // When offline, any cached data is served no matter how old it is; only an empty cache
            // reports missing connectivity.
            if (cacheData?.data != null) {
                AppLogger.log("FAITH_SECTION_CACHE", " cache data prayer timing no net: $cacheData")
                loadCachedData(cacheData, listener)
            } else {
                listener.onPrayerTimesListenerFailure(context.getString(R.string.error_msg_no_connectivity))
            }
        }
    }

}
