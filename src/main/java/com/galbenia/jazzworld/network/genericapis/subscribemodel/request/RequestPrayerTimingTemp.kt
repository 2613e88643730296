/*
 * Fetches the prayer timings for a city and hands them to an OnPrayerTimesListener, using a cached
 * PrayerTimingsResponse as a shortcut or fallback. With no network, only a valid cached entry is
 * delivered. With network, a valid cached entry short-circuits the call when isFromCache is set.
 * Otherwise any stale cached value is delivered first and a request is sent, built from
 * IslamicSettingsStore and the cached dashboard Data. When Tools.checkCallMono() is true, the
 * request is wrapped in a hashed envelope and the response must pass a hash check against the same
 * timestamp before its nested data string is parsed.
 */
package com.galbenia.jazzworld.network.genericapis.subscribemodel.request

import android.annotation.SuppressLint
import android.content.Context

import errorhandling.ApiErrorHandler

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.islamic.request.PrayerTimingsRequest
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

import cache.CacheManager
import cache.CachePolicy

/**
 * Stateless holder; all state lives in the caches and in the values captured by the Rx callbacks.
 */
object RequestPrayerTimingTemp {

    /**
     * Returns at once. The result arrives later on the main thread through the listener, and the
     * Disposable from subscribe is not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    fun requestPrayersTimingApi(
        currentCityID: String,
        context: Context,
        listener: OnPrayerTimesListener,
        isFromCache: Boolean
    ) {
        // Assigned on both branches of the fiqahSettings check, so it is always set before the
        // request is built.
        var cityID: String
        // Stays the default unless the dashboard fiqah flag is "1" and a saved fiqah name passes
        // Tools.isValidValue.
        var fiqahName = AppConstants.DefaultFiqah.getName()
        // Read once and reused by both the connected and the offline branch.
        var cachedEntry = CacheManager.getCached(
            context,
            PrayerTimingsResponse::class.java,
            "key_prayer_timings",
            CachePolicy.getDefaultPolicy(),
            0L
        )

        if (Tools.isNetworkConnected(context)) {
            // A valid cached value with isFromCache set ends here and no network call is made.
            if (isFromCache && cachedEntry != null && cachedEntry.isValid && cachedEntry.value != null)
                (cachedEntry.value as PrayerTimingsResponse?)?.let { listener.onPrayerTimesListenerSuccess(it) }
            else {
                // Reached only when the entry is not valid but still holds a value. It is sent
                // now, and the network result may call onPrayerTimesListenerSuccess a second time.
                if (isFromCache && cachedEntry != null && cachedEntry.value != null) {
                    listener.onPrayerTimesListenerSuccess(cachedEntry.value as PrayerTimingsResponse)
                }
                var fiqahSettings = IslamicSettingsStore.getSettings(context)

                if (fiqahSettings != null) {
                    // When Tools.isValidValue rejects currentCityID, the request falls back to
                    // city "1".
                    cityID = if (Tools.isValidValue(currentCityID)) currentCityID else "1"

                    // The dashboard key is resolved per context through AppStorageKeys, unlike the
                    // fixed prayer timings key above.
                    var dashboardData = CacheManager.getCached(
                        context,
                        Data::class.java,
                        AppStorageKeys.getKey(context, "key_dashboard"),
                        CachePolicy.getDashboardPolicy(),
                        0L
                    )

                    // The saved fiqah is used only when the dashboard configuration enables the fiqah flag
                    if (dashboardData != null && dashboardData.value != null && (dashboardData.value as Data).islamicConfigurations != null) {
                        // The flag must equal exactly "1"; a flag of "0" or null keeps the default
                        // fiqah even if one is saved.
                        if (Tools.isValidValue((dashboardData.value as Data).islamicConfigurations?.fighaFlag) && (dashboardData.value as Data).islamicConfigurations?.fighaFlag.equals("1")) {
                            if (Tools.isValidValue(fiqahSettings.fiqahName))
                                fiqahName = fiqahSettings.fiqahName!!
                        }
                    }

                } else {
                    // Without saved settings, currentCityID is ignored: a call with "42" still
                    // requests city "1" with the default fiqah.
                    cityID = "1"
                }

                // The current date from Tools.getCurrentDate() selects which day's timings are
                // asked for.
                var requestPrayerTimings = PrayerTimingsRequest(
                    fiqahName,
                    cityID,
                    Tools.getCurrentDate()
                )
                val endPoint: String
                // Headers are cleared for the plain endpoint and set again only in the hashed
                // branch.
                requestPrayerTimings.requestHeaders = null
                // Captured once so that the same value signs the request and is later passed to
                // Tools.verifyResponseHash for the response.
                val timeStamp = System.currentTimeMillis().toString()
                // Chooses between the hashed endpoint with a wrapped body and the plain endpoint
                // with the request as is.
                if (Tools.checkCallMono()) {
                    requestPrayerTimings?.let {
                        it.requestHeaders = RequestHeaderProvider.headerBuilder.buildHeaders(context)
                        it.timeStamp = timeStamp

                        // Serialised after headers and timeStamp are set, so both appear in the
                        // string and the hash.
                        val requestString = Tools.toJsonString(it)
                        val requestHash = Tools.createRequestHash(it, it.timeStamp.toString())
                        // The outgoing object is replaced by a fresh request that carries only the
                        // hash and the serialised original. The inner it refers to this new
                        // object.
                        requestPrayerTimings = PrayerTimingsRequest()
                        requestPrayerTimings?.let {
                            it.requestConfig = requestHash
                            it.requestString = requestString
                        }
                    }
                    endPoint = "https://selfcare-api.example/islam/hash/get/prayertiming"
                } else {
                    endPoint = "https://apps-api.example:8243/ecare/1.0.0/getprayertimings"
                }

                // Subscribes on the io scheduler and observes on the main thread, so every
                // listener call below runs on the main thread.
                ApiClient.getRetrofit().apiService.getPrayerTimings(endPoint, requestPrayerTimings)
                    .compose { upstream ->
                        upstream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                    .subscribe({
                        // The body is read into a string once, because it is needed both for Moshi
                        // parsing and for the hash check.
                        val jsonStringResponse = it.string()
                        var response: PrayerTimingsResponse = Moshi.Builder().build()
                            .adapter(PrayerTimingsResponse::class.java).fromJson(jsonStringResponse)!!
                        // Computed before any branch so that every log call below reports the same
                        // code.
                        val resultCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                        val logErrorMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)
                        if (Tools.checkCallMono()) {
                            // Codes handled by ApiErrorHandler end processing with an empty
                            // failure string, before the hash check.
                            if (ApiErrorHandler.isErrorCode(response.resultCode, response.responseCode)) {
                                ApiErrorHandler.handleError(
                                    context,
                                    response.resultCode,
                                    response.responseCode,
                                    Tools.firstNonEmpty(response.msg, response.responseDesc)
                                )
                                    listener.onPrayerTimesListenerFailure("")
                                    LogEvents.logEventRequestAPICall(
                                        resultCode, AnalyticsValues.getUserType(), logErrorMessage,
                                        AnalyticsEvents2.getEventName(), AnalyticsValues.getChannel(),  "islam/hash/get/prayertiming",
                                        "ecare/1.0.0/getprayertimings",
                                        ""
                                    )
                                    return@subscribe
                                 }

                            // If response failed verification
                            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                listener.onPrayerTimesListenerFailure("")
                                // A failed hash check is logged with the fixed code "444" and the
                                // default error code instead of the server's values.
                                LogEvents.logEventRequestAPICall("444", AnalyticsValues.getUserType(), ErrorCodes.getDefaultErrorCode(), AnalyticsEvents2.getEventName(), AnalyticsValues.getChannel(), "islam/hash/get/prayertiming",
                                    "ecare/1.0.0/getprayertimings",
                                    ""); return@subscribe
                            }

                            // Parse the "data" string and assign it to the response
                            if (Tools.isValidValue(response.dataString)) {
                                // In hashed mode the timings arrive as a JSON string inside
                                // dataString and are parsed into data here. In plain mode data is
                                // filled directly by Moshi.
                                response.data = response.dataString?.let {
                                    Moshi.Builder().build().adapter(PrayerTimingsListResponse::class.java).fromJson(it)!!
                                } as PrayerTimingsListResponse
                            }
                        }
                        
                        // Exceptions thrown by the listener or the logging are only printed, so
                        // the Rx error callback is not reached from here.
                        try {
                            if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                                    // A success response without prayerTimings calls neither
                                    // listener method but is still logged as a success.
                                    if (response.data != null && response.data?.prayerTimings != null) {
                                        listener.onPrayerTimesListenerSuccess(response)
                                    }
                                // Success logs send the user segment and account type in the slots
                                // that failure logs use for user type and message.
                                LogEvents.logEventRequestAPICall(
                                    resultCode, AnalyticsValues.getUserSegment(), AnalyticsValues.getAccountType(),
                                    AnalyticsEvents2.getEventName(), AnalyticsValues.getChannel(),  "islam/hash/get/prayertiming",
                                    "ecare/1.0.0/getprayertimings",
                                    ""
                                )

                            } else {
                                var errorCode: String = Tools.firstNonEmpty(response.msg, response.responseDesc)
                                // When both msg and responseDesc are empty, the failure callback
                                // receives an empty string.
                                if (Tools.isValidValue(errorCode))
                                    listener.onPrayerTimesListenerFailure(errorCode)
                                else
                                    listener.onPrayerTimesListenerFailure("")
                                LogEvents.logEventRequestAPICall(
                                    resultCode, AnalyticsValues.getUserType(), logErrorMessage,
                                    AnalyticsEvents2.getEventName(), AnalyticsValues.getChannel(),  "islam/hash/get/prayertiming",
                                    "ecare/1.0.0/getprayertimings",
                                    ""
                                )

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, {
                        // Exceptions here are only printed. If parsing the 417 body throws before
                        // the listener call, the listener is not notified.
                        try {
                            // For HTTP 417 the error body is read as a PrayerTimingsResponse so
                            // that the server's responseDesc can be passed on. If responseDesc is
                            // missing, an empty string is passed on.
                            if (it is HttpException && it.code() == 417) {
                                val type = object : TypeToken<PrayerTimingsResponse>() {}.type
                                // Gson parses the error body stream; a missing body gives a null
                                // reader and is handled by the surrounding try.
                                val response: PrayerTimingsResponse? = Gson().fromJson(it.response()?.errorBody()?.charStream(), type)
                                val errorCode: String = response?.responseDesc ?: ""
                                listener.onPrayerTimesListenerFailure(errorCode)
                                LogEvents.logEventRequestAPICall(
                                    it.code().toString(),
                                    AnalyticsValues.getUserType(), response?.responseDesc,
                                    AnalyticsEvents2.getEventName(), AnalyticsValues.getChannel(),  "islam/hash/get/prayertiming",
                                    "ecare/1.0.0/getprayertimings",
                                    ""

                                )
                            } else {

                                // HTTP errors pass their status code as the failure string (a 500
                                // gives "500"), and other throwables pass "".
                                it?.let { listener.onPrayerTimesListenerFailure((it as? HttpException)?.code()?.toString() ?: "") }
                                // Every non-417 error is logged with the code "404", whatever its
                                // actual cause.
                                LogEvents.logEventRequestAPICall(
                                    "404", AnalyticsValues.getUserType(), it?.message.toString(),
                                    AnalyticsEvents2.getEventName(), AnalyticsValues.getChannel(),  "islam/hash/get/prayertiming",
                                    "ecare/1.0.0/getprayertimings",
                                    ""
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
            }

        } else {
            // Offline with no valid cached value, neither listener method is called.
            if (cachedEntry != null && cachedEntry.isValid && cachedEntry.value != null) {
                (cachedEntry.value as PrayerTimingsResponse?)?.let { listener.onPrayerTimesListenerSuccess(it) }
            }
        }
    }

    /**
     * Success receives either a cached or a network response. Failure receives a server message,
     * an HTTP status code, or an empty string.
     */
    interface OnPrayerTimesListener {
        fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse)
        fun onPrayerTimesListenerFailure(errorCode: String)
    }

}
