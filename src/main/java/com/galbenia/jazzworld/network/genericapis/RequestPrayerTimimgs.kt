/*
 * Fetches prayer timings for the saved city and fiqah, either from a local cache or from a remote
 * endpoint through an RxJava subscription. requestPrayersTimingApi reads the prayer-timings cache
 * first, then chooses between that cache, a network call and a no-connectivity failure, based on
 * connectivity and the isFromCache flag. The network request is built from the Islamic settings
 * and the cached dashboard data, and in one mode is wrapped as a hashed JSON string. Its response
 * is decoded with Moshi, checked, cached and logged. Every outcome reaches the caller through
 * OnPrayerTimesListener, whose success callback can fire twice when a stale cache is shown before
 * a fresh response arrives.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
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
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import cache.CacheManager
import cache.CachePolicy
import retrofit2.HttpException

object RequestPrayerTimimgs {
    /**
     * Picks a data source and reports through listener. The network callbacks run asynchronously,
     * so the method can return before any callback fires. callingScreenName is used only as a
     * value in the analytics logs.
     */
    fun requestPrayersTimingApi(
        prayerTimingsRequest: PrayerTimingsRequest,
        context: Context,
        callingScreenName: String,
        listener: OnPrayerTimesListener,
        isFromCache: Boolean
    ) {
        val cacheManager = CacheManager
        val cachePolicy = CachePolicy
        // The cache is read once, up front. Its isValid flag decides whether it can be served
        // without a request, and the same entry is reused in the offline branch at the end.
        val cacheEntry = cacheManager.getCache(
            context,
            PrayerTimingsResponse::class.java,
            "key_prayer_timings",
            cachePolicy.prayerTimingsPolicy(),
            0L
        )
        if (Tools.isNetworkConnected(context)) {
            // When there is a connection and isFromCache is set, a valid cached value ends the
            // call here: the listener gets it and no request is made.
            if (isFromCache && cacheEntry != null && cacheEntry.isValid && cacheEntry.value != null) {
                val cachedResponse = cacheEntry.value as PrayerTimingsResponse?
                cachedResponse?.let {
                    listener.onPrayerTimesListenerSuccess(it)
                }
            } else {
                // An invalid but present cached value is still handed to the listener before the
                // network result, so the listener may receive success twice. With isFromCache
                // false the cache is skipped and only the network outcome is reported.
                if (isFromCache && cacheEntry != null && cacheEntry.value != null) {
                    listener.onPrayerTimesListenerSuccess(cacheEntry.value as PrayerTimingsResponse)
                }
                // isCityFromDashboard only decides whether the saved fiqahName may replace
                // defaultFiqah.
                var isCityFromDashboard = false
                var fiqahName = AppConstants.Fiqah.defaultFiqah
                // The dashboard entry is read only to look up fighaFlag, and its isValid flag is
                // not consulted, so an expired entry still counts.
                val dashboardCacheEntry = cacheManager.getCache(
                    context,
                    Data::class.java,
                    AppStorageKeys.getKey(context, "key_dashboard"),
                    cachePolicy.dashboardPolicy(),
                    0L,
                )
                // Stays "1" when there are no saved settings or the saved city has no id.
                var cityIndex = "1"
                val islamicSettingsModel =
                    IslamicSettingsStore.getSettings(context)
                if (islamicSettingsModel != null) {
                    cityIndex = islamicSettingsModel.cityModel?.id ?: "1"
                    // The saved fiqah is sent only when all of these hold: saved settings exist, a
                    // cached Data with islamicConfigurations exists, fighaFlag is exactly "1", and
                    // fiqahName is valid. For example, fighaFlag "0" with a saved fiqahName still
                    // sends defaultFiqah.
                    if (dashboardCacheEntry != null && dashboardCacheEntry.value as Data? != null) {
                        val data = dashboardCacheEntry.value as Data
                        if (data.islamicConfigurations != null) {
                            // The saved fiqah is only used when the dashboard config enables it
                            isCityFromDashboard =
                                Tools.isValidValue(data.islamicConfigurations?.fighaFlag) && data.islamicConfigurations?.fighaFlag.equals(
                                    "1"
                                )
                            if (isCityFromDashboard) {
                                if (Tools.isValidValue(islamicSettingsModel.fiqahName)) {
                                    fiqahName = islamicSettingsModel.fiqahName!!
                                }
                            }
                        }
                    }
                }
                // The request is assembled from the resolved fiqah, the city id and
                // Tools.currentDate.
                var request: PrayerTimingsRequest =
                    PrayerTimingsRequest(fiqahName, cityIndex, Tools.currentDate)
                // Headers start empty; only the hashed branch below fills them in.
                request.setRequestHeaders(null)
                // The timestamp is captured once because the same value goes into the hashed
                // request and is later passed to verifyResponseHash together with the response
                // text.
                val ts = System.currentTimeMillis().toString()
                val endPoint: String

                if (Tools.checkCallMono()) {
                    // Send the request as a JSON string together with its hash
                    request.setRequestHeaders(
                        RequestHeaderProvider.getInstance().getHeaders(
                            context
                        )
                    )
                    // Headers and timestamp are set before serialising, so they are part of
                    // strJson and of the hash.
                    request.setTimeStamp(ts)
                    val strJson = Tools.toJsonString(request)
                    val requestHash = Tools.createRequestHash(request, request.getTimeStamp().toString())
                    // The populated request is replaced by an empty one that holds only the hash
                    // and the serialised JSON, so the fields travel only inside that string.
                    request = PrayerTimingsRequest()
                    request.setRequestConfig(requestHash)
                    request.setRequestString(strJson)
                    endPoint = "https://selfcare-api.example/islam/hash/get/prayertiming"
                } else {
                    // In plain mode the request keeps its own fields and empty headers and goes to
                    // the gateway endpoint.
                    endPoint = "https://apps-gateway.example:8243/selfcare/1.0.0/getprayertimings"
                }
                // getPrayerTimings takes the full endpoint URL, so the branch above decides which
                // server is called. The body is taken as a raw ResponseBody so the exact text can
                // be both decoded and hash-checked.
                ApiClient.getNewApiClientInstance().getServerAPI().getPrayerTimings(endPoint, request)
                    .compose { observable: Observable<ResponseBody> ->
                        observable.subscribeOn(a8.a_2.b())
                            .observeOn(q7.a_2.a())
                    }
                    .subscribe({ responseBody ->
                        val str = responseBody.string()
                        // Decoding and the response!! below sit outside the try block. RxJava
                        // passes an exception thrown by this consumer to the error consumer
                        // further down, which reports it as a non-HTTP failure.
                        val response = Moshi.Builder().build()
                            .adapter<PrayerTimingsResponse>(
                                PrayerTimingsResponse::class.java
                            )
                            .fromJson(str)
                        // gratitudeError merges resultCode and responseCode into the single code
                        // string that is the first argument of every analytics log for this
                        // response.
                        val gratitudeError = Tools
                            .selectResultOrResponseCode(
                                response!!.resultCode, response.responseCode
                            )
                        // Computed once for logging; the failure branch below derives the same
                        // value again as desc.
                        val responseDesc = Tools
                            .firstNonEmpty(
                                response.msg, response.responseDesc
                            )
                        // Error-code handling, hash verification and dataString unpacking happen
                        // only in hashed mode. In plain mode the response goes straight to the
                        // success check with data exactly as Moshi decoded it.
                        if (Tools.checkCallMono()) {
                            val errorHandler = ApiErrorHandler

                            // ApiErrorHandler handles error codes first. The listener then gets an
                            // empty string rather than a message, and the return skips hash
                            // checking and success handling.
                            if (errorHandler.isErrorResponse(response.resultCode, response.responseCode)) {

                                errorHandler
                                    .handleError(
                                        context,
                                        response.resultCode,
                                        response.responseCode,
                                        Tools
                                            .firstNonEmpty(
                                                response.msg, response.responseDesc
                                            )
                                    )
                                listener.onPrayerTimesListenerFailure("")

                                val logEvents = LogEvents
                                val analyticsValues = AnalyticsValues

                                logEvents.logApiRequest(
                                    gratitudeError,
                                    analyticsValues.getChannel(),
                                    responseDesc,
                                    callingScreenName,
                                    analyticsValues.getUserType(),
                                    "islam/hash/get/prayertiming",
                                    "selfcare/1.0.0/getprayertimings",
                                    ""
                                )

                                return@subscribe
                            }
                            // The raw body text is verified against the request timestamp ts. On a
                            // mismatch a toast is shown, the listener gets an empty string and the
                            // call is logged with a fixed code and
                            // ErrorCodes.getNetworkErrorCode().
                            if (!Tools.verifyResponseHash(
                                    str,
                                    ts
                                )
                            ) {
                                ToastHelper.showToast(
                                    context,
                                    context.getString(R.string.error_msg_network)
                                )
                                listener.onPrayerTimesListenerFailure("")

                                val logEvents = LogEvents
                                val analyticsValues = AnalyticsValues

                                logEvents.logApiRequest(
                                    "444",
                                    analyticsValues.getChannel(),
                                    ErrorCodes.getNetworkErrorCode(),
                                    callingScreenName,
                                    analyticsValues.getUserType(),
                                    "islam/hash/get/prayertiming",
                                    "selfcare/1.0.0/getprayertimings",
                                    ""
                                )

                                return@subscribe
                            }

                            // In hashed mode the timings arrive as JSON text in dataString. They
                            // are decoded into PrayerTimingsListResponse and stored in data, so
                            // the success path reads the same field in both modes. A blank
                            // dataString leaves data as it was.
                            if (Tools.isValidValue(
                                    response.dataString
                                )
                            ) {
                                run {
                                    response.data =
                                        response.dataString?.let {
                                            Moshi.Builder().build()
                                                .adapter<PrayerTimingsListResponse>(
                                                    PrayerTimingsListResponse::class.java
                                                )
                                                .fromJson(it)!!
                                        } as PrayerTimingsListResponse
                                }
                            }
                        }
                        try {
                            // Success depends only on resultCode and responseCode, not on whether
                            // data holds any timings.
                            if (Tools.isSuccessResponse(
                                    response.resultCode,
                                    response.responseCode
                                )
                            ) {
                                // The listener is notified before caching and logging, so a
                                // failure in those later steps is only printed by the catch below
                                // and does not withdraw the delivered result.
                                listener.onPrayerTimesListenerSuccess(response)

                                if (response.data != null && response.data!!.prayerTimings != null && response.data!!.prayerTimings!!.size > 0) {
                                    val size = response.data!!.prayerTimings!!.size
                                }
                                // Only a response with at least one prayer timing is saved, so an
                                // empty success response never overwrites an earlier cache entry.
                                if (response.data != null && response.data!!.prayerTimings != null && response.data!!.prayerTimings!!.size > 0) {

                                    cacheManager.saveCache(
                                        context,
                                        response,
                                        PrayerTimingsResponse::class.java,
                                        "key_prayer_timings"
                                    )
                                }
                                val logEvents = LogEvents
                                val analyticsValues = AnalyticsValues

                                // Success logs use the success category and message in place of
                                // the channel and server description.
                                logEvents.logApiRequest(
                                    gratitudeError,
                                    analyticsValues.getSuccessCategory(),
                                    analyticsValues.getSuccessMessage(),
                                    callingScreenName,
                                    analyticsValues.getUserType(),
                                    "islam/hash/get/prayertiming",
                                    "selfcare/1.0.0/getprayertimings",
                                    ""
                                )
                            } else {
                                val desc = Tools
                                    .firstNonEmpty(
                                        response.msg, response.responseDesc
                                    )
                                // When both msg and responseDesc are blank the listener gets the
                                // generic network error.
                                if (Tools.isValidValue(desc)) {
                                    listener.onPrayerTimesListenerFailure(desc)
                                } else {
                                    listener.onPrayerTimesListenerFailure(context.getString(R.string.error_msg_network))
                                }
                                val logEvents = LogEvents
                                val analyticsValues = AnalyticsValues

                                logEvents.logApiRequest(
                                    gratitudeError,
                                    analyticsValues.getChannel(),
                                    responseDesc,
                                    callingScreenName,
                                    analyticsValues.getUserType(),
                                    "islam/hash/get/prayertiming",
                                    "selfcare/1.0.0/getprayertimings",
                                    ""
                                )
                            }
                        } catch (e: Exception) {
                            // Exceptions raised here, including ones thrown by the listener, are
                            // printed and not passed on to the listener.
                            e.printStackTrace()
                        }
                    }
                    ) { t: Throwable? ->
                        try {
                            // A 417 carries a PrayerTimingsResponse in its error body, whose
                            // responseDesc (else the generic network error) is passed to the listener.
                            if (t is HttpException && t.code() == 417) {
                                // Gson's fromJson is given this Type taken from TypeToken to
                                // decode the error body.
                                val errorType =
                                    object : TypeToken<PrayerTimingsResponse>() {}.type
                                // The error body is read as a character stream. An empty body
                                // makes Gson return null, and the elvis below then falls back to
                                // the generic network message.
                                val errorResponse =
                                    Gson().fromJson<PrayerTimingsResponse>(
                                        t.response()!!
                                            .errorBody()
                                            ?.charStream(), errorType
                                    )
                                listener.onPrayerTimesListenerFailure(errorResponse?.responseDesc ?: context.getString(R.string.error_msg_network))
                                // 417 errors are logged with their status and the server's
                                // responseDesc, which may be null.
                                LogEvents.logEventRequestAPICall(
                                    t.code().toString(),
                                    AnalyticsValues.getChannel(),
                                    errorResponse?.responseDesc,
                                    callingScreenName,
                                    AnalyticsValues.getUserType(),
                                    "islam/hash/get/prayertiming",
                                    "selfcare/1.0.0/getprayertimings",
                                    ""
                                )
                            } else {
                                // An HTTP error passes its status; other errors, such as timeouts,
                                // pass the generic network error.
                                if (t != null) {
                                    listener.onPrayerTimesListenerFailure((t as? HttpException)?.code()?.toString() ?: context.getString(R.string.error_msg_network))
                                }
                                // Non-417 failures are logged with the real status, or "404" for
                                // non-HTTP errors.
                                LogEvents.logEventRequestAPICall(
                                    (t as? HttpException)?.code()?.toString() ?: "404",
                                    AnalyticsValues.getChannel(),
                                    t?.message.toString(),
                                    callingScreenName,
                                    AnalyticsValues.getUserType(),
                                    "islam/hash/get/prayertiming",
                                    "selfcare/1.0.0/getprayertimings",
                                    ""
                                )
                            }
                        } catch (e: Exception) {
                            // Exceptions thrown while decoding the 417 body, notifying the
                            // listener or logging are printed here and go no further.
                            e.printStackTrace()
                        }
                    }
            }
        } else if (cacheEntry != null && cacheEntry.isValid && cacheEntry.value != null) {
            // Offline, only a valid cache is served, and isFromCache is not checked. An invalid
            // entry is not shown, unlike on the online path.
            val cachedResponse = cacheEntry.value as PrayerTimingsResponse?
            cachedResponse?.let {
                listener.onPrayerTimesListenerSuccess(it)
            }
        } else {
            // Offline with no valid cache, the listener gets the no-connectivity message instead
            // of the generic network error.
            listener.onPrayerTimesListenerFailure(context.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * Callback pair for one request. Success can fire more than once, first for a stale cache and
     * then for the network result. Depending on the path, the failure string can be empty, an HTTP
     * status, a server description or a localized message.
     */
    interface OnPrayerTimesListener {
        fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse)
        fun onPrayerTimesListenerFailure(errorCode: String)
    }
}
