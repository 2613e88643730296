/*
 * Loads sehri and iftar timings and reports them through a listener, serving a cached response
 * when offline or when the caller prefers the cache, and calling the API otherwise. The request's
 * fiqah and city come from the stored Islamic settings, gated by a flag in the cached dashboard
 * data. When `checkCallMono` is true, the request is wrapped in a hashed envelope and the reply's
 * hash is checked against the same timestamp. The network call runs on the IO scheduler and
 * delivers results on the main thread, where successful non-empty results are cached, every
 * outcome is logged to analytics and the listener is called.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.islamic.request.SehrIftarRequest
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import errorhandling.ApiErrorHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import client.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import cache.CacheManager
import cache.CachePolicy
import retrofit2.HttpException

/**
 * Holds no state of its own; each call reloads the cache, settings and dashboard data.
 */
object RequestSeharIftarTimings {

    /**
     * Success receives either a cached or a freshly parsed response. Failure receives an empty
     * string, a server message, a localized network error, an HTTP status code or a 417 body's
     * `responseDesc`, depending on the path taken.
     */
    interface OnSeharIftarTimesListener {
        fun onSeharIftarTimesSuccess(result: SehrIftarResponse)
        fun onSeharIftarTimesFailure(errorCode: String?)
    }

    /**
     * `callingScreenName` is used only in analytics logging. The passed `sehrIftarRequest` is not
     * read, because the request is rebuilt from stored settings below.
     */
    fun requestSeharIftarTimeApi(context: Context, sehrIftarRequest: SehrIftarRequest, isFromCache: Boolean, callingScreenName: String, listener: OnSeharIftarTimesListener) {
        // Retrieve possible cached response
        val cacheRecord = CacheManager.instance.loadCache(context, SehrIftarResponse::class.java, "key_senr_iftar_time", CachePolicy.instance.getDefaultPolicy(), 0)
        val tools = Tools.instance

        // if internet is not available, return cached response
        if (!tools.isNetworkConnected(context)) {
            // When offline with no usable cached value, the method returns without calling the
            // listener at all.
            if (cacheRecord != null && cacheRecord.isValid() && cacheRecord.value != null) {
                (cacheRecord.value as SehrIftarResponse?)?.let { cachedResponse ->
                    listener.onSeharIftarTimesSuccess(cachedResponse)
                }
            }
            return
        }

        // online: respect cache preference and verify against dashboard settings

        // if cache enabled, return cached response
        if (isFromCache) {
            if (cacheRecord != null && cacheRecord.isValid() && cacheRecord.value != null) {
                (cacheRecord.value as SehrIftarResponse?)?.let { cachedResponse ->
                    listener.onSeharIftarTimesSuccess(cachedResponse)
                }
                return
            }

            // Reached only when the record exists but fails `isValid`. The stale value is
            // delivered and execution falls through to the API call, so the listener can get
            // `onSeharIftarTimesSuccess` twice.
            if (cacheRecord != null && cacheRecord.value != null) {
                // if cache expired, return old cache and call API
                listener.onSeharIftarTimesSuccess(cacheRecord.value as SehrIftarResponse)
            }
        }

        // `fiqha` and `cityId` keep these defaults when no settings are stored or their values
        // fail `isValidValue`.
        var fiqha = AppConstants.defaultFiqah.getValue()
        val model = IslamicSettingsStore.instance.loadSettings(context)
        var cityId = "1"

        model?.let { currentModel ->
            currentModel.cityModel?.let { city ->
                cityId = if (tools.isValidValue(city.id)) city.id!! else cityId
            }

            val dataCacheRecord = CacheManager.instance.loadCache(
                context,
                Data::class.java,
                AppStorageKeys.instance.getKey(context, "key_dashboard"),
                CachePolicy.instance.getDashboardPolicy(),
                0
            )
            // The user's fiqah name replaces the default only when the cached dashboard exists and
            // its `fighaFlag` equals "1". For example, a flag of "0" or a missing dashboard cache
            // keeps the default even if `fiqahName` is set.
            if (dataCacheRecord != null && dataCacheRecord.value as Data? != null) {
                val cachedDashboard = dataCacheRecord.value as Data
                if (cachedDashboard.islamicConfigurations != null && tools.isValidValue(cachedDashboard.islamicConfigurations?.fighaFlag)) {
                    if (cachedDashboard.islamicConfigurations?.fighaFlag == "1" && tools.isValidValue(currentModel.fiqahName)) {
                        fiqha = currentModel.fiqahName!!
                    }
                }
            }
        }

        var request = SehrIftarRequest(fiqha, cityId, "")
        request.requestHeaders = null
        val timeStampString = System.currentTimeMillis().toString()

        val apiURL: String
        // Order matters here. The timestamp is set before serializing and hashing so both include
        // it, and the request is then replaced by an envelope carrying only the hash and the JSON
        // string. The same `timeStampString` is reused later to verify the response hash.
        if (tools.checkCallMono()) {
            request.requestHeaders = RequestHeaderProvider.provider.buildHeaders(context)
            request.timeStamp = timeStampString
            val jsonString = tools.toJsonString(request)
            val hashString = tools.createRequestHash(request, request.timeStamp.toString())
            request = SehrIftarRequest()
            request.requestConfig = hashString
            request.requestString = jsonString
            apiURL = "https://selfcare-msa.example/islam/hash/get/sehraftartiming"
        } else {
            apiURL = "https://apps.example:8243/ecare/1.0.0/getsehraftartimings"
        }

        // Because of `observeOn(mainThread)`, both subscribe lambdas run on the main thread, which
        // the listener, toast and Context calls rely on.
        ApiClient.client.api().getSehrIftarTime(apiURL, request)
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe({ responseBody ->

                val jsonStringResponse: String?
                jsonStringResponse = responseBody.string()
                val seharIftarResponse = Moshi.Builder().build().adapter(SehrIftarResponse::class.java).fromJson(jsonStringResponse)!!
                // The code logged to analytics is chosen by `selectResultOrResponseCode`. The
                // status text is the first non-empty of `msg` and `responseDesc`.
                val responseCode = tools.selectResultOrResponseCode(seharIftarResponse.resultCode, seharIftarResponse.responseCode)
                val responseStatus = tools.firstNonEmpty(seharIftarResponse.msg, seharIftarResponse.responseDesc)

                val analyticsEvent = AnalyticsValues.instance
                val analyticsLogEvent = LogEvents.instance

                // The error-code check, hash verification and `dataString` decoding happen only in
                // hashed mode. The plain mode goes straight to the success check.
                if (tools.checkCallMono()) {
                    // A recognized error code is passed to the shared error handler for display,
                    // so the listener gets an empty string rather than the message.
                    if (ApiErrorHandler.instance.isErrorCode(seharIftarResponse.resultCode, seharIftarResponse.responseCode)) {
                        ApiErrorHandler.instance.handleError(
                            context,
                            seharIftarResponse.resultCode,
                            seharIftarResponse.responseCode,
                            tools.firstNonEmpty(seharIftarResponse.msg, seharIftarResponse.responseDesc)
                        )
                        listener.onSeharIftarTimesFailure("")
                        analyticsLogEvent.logApiRequest(
                            responseCode,
                            analyticsEvent.getMsisdn(),
                            responseStatus,
                            callingScreenName,
                            analyticsEvent.getChannel(),
                            "islam/hash/get/sehraftartiming",
                            "ecare/1.0.0/getsehraftartimings",
                            ""
                        )
                        return@subscribe
                    }

                    // Verification uses the raw response text and the request-time timestamp. A
                    // mismatch shows a toast, fails with an empty string and logs the fixed code
                    // "444".
                    val isResponseValid = tools.verifyResponseHash(jsonStringResponse, timeStampString)
                    if (!isResponseValid) {
                        ToastHelper.instance.showToast(context, context.getString(R.string.error_msg_network))
                        listener.onSeharIftarTimesFailure("")
                        analyticsLogEvent.logApiRequest("444", analyticsEvent.getMsisdn(), ErrorCodes.instance.getNetworkErrorCode(), callingScreenName, analyticsEvent.getChannel(), "islam/hash/get/sehraftartiming", "ecare/1.0.0/getsehraftartimings", "")
                        return@subscribe
                    }
                    // In hashed mode the timings arrive as a JSON string in `dataString`, which is
                    // decoded into `data` here so later code can read both modes the same way.
                    if (tools.isValidValue(seharIftarResponse.dataString)) {
                        seharIftarResponse.data = Moshi.Builder().build().adapter(SehrIftarListResponse::class.java)
                            .fromJson(seharIftarResponse.dataString)!!
                    }
                }

                try {
                    if (tools.isSuccessResponse(seharIftarResponse.resultCode, seharIftarResponse.responseCode)) {
                        // The listener is called before caching. A response with a null or empty
                        // timings list is delivered but not saved, so it never overwrites an
                        // earlier non-empty cache entry.
                        listener.onSeharIftarTimesSuccess(seharIftarResponse)
                        if (seharIftarResponse.data != null && seharIftarResponse.data?.sehriftarTimings != null && seharIftarResponse.data?.sehriftarTimings!!.size > 0) {
                            CacheManager.instance.saveCache(context, seharIftarResponse, SehrIftarResponse::class.java, "key_senr_iftar_time")
                        }
                        analyticsLogEvent.logApiRequest(
                            responseCode,
                            analyticsEvent.getSuccessCode(),
                            analyticsEvent.getSuccessMessage(),
                            callingScreenName,
                            analyticsEvent.getChannel(),
                            "islam/hash/get/sehraftartiming",
                            "ecare/1.0.0/getsehraftartimings",
                            ""
                        )
                    } else {
                        val message = tools.firstNonEmpty(seharIftarResponse.msg, seharIftarResponse.responseDesc)
                        // An unsuccessful response with an empty message sends the generic
                        // network error, and the result is still logged.
                        if (tools.isValidValue(message)) {
                            listener.onSeharIftarTimesFailure(message)
                        } else {
                            listener.onSeharIftarTimesFailure(context.getString(R.string.error_msg_network))
                        }
                        analyticsLogEvent.logApiRequest(
                            responseCode,
                            analyticsEvent.getMsisdn(),
                            responseStatus,
                            callingScreenName,
                            analyticsEvent.getChannel(),
                            "islam/hash/get/sehraftartiming",
                            "ecare/1.0.0/getsehraftartimings",
                            ""
                        )
                    }
                } catch (e: Exception) {
                    // This only catches exceptions from the listener, cache or logging inside the
                    // try block. By the time one is caught, the listener may already have been
                    // called.
                    e.printStackTrace()
                }
            }, {
                try {
                    // A 417 status carries a JSON body shaped like `SehrIftarResponse`. It is
                    // parsed with Gson, and its `responseDesc` is passed on as the failure message
                    // and logged with code "417".
                    if (it is HttpException && it.code() == 417) {
                        val listType = object : TypeToken<SehrIftarResponse>() {}.type
                        val seharIftarResponse = Gson().fromJson<SehrIftarResponse>(
                            (it as HttpException).response().errorBody()?.charStream(),
                            listType
                        )

                        listener.onSeharIftarTimesFailure(seharIftarResponse?.responseDesc)
                        LogEvents.instance.logApiRequest(it.code().toString()
                            , AnalyticsValues.instance.getMsisdn()
                            , seharIftarResponse?.responseDesc
                            , callingScreenName
                            , AnalyticsValues.instance.getChannel()
                            , "islam/hash/get/sehraftartiming"
                            , "ecare/1.0.0/getsehraftartimings"
                            , "")
                    } else {
                        if (it != null) {
                            // Other HTTP errors pass their status code as text, for example "500",
                            // and non-HTTP errors such as IO failures pass an empty string.
                            listener.onSeharIftarTimesFailure(if (it is HttpException) it.code().toString() else "")

                        }
                        // Non-417 failures are logged with the real status, or "404" for
                        // non-HTTP errors.
                        LogEvents.instance.logApiRequest((it as? HttpException)?.code()?.toString() ?: "404"
                            , AnalyticsValues.instance.getMsisdn()
                            , it?.message.toString()
                            , callingScreenName
                            , AnalyticsValues.instance.getChannel()
                            , "islam/hash/get/sehraftartiming"
                            , "ecare/1.0.0/getsehraftartimings"
                            , "")
                    }
                } catch (e: Exception) {
                    // Any exception while parsing the error body or logging is caught and printed.
                    // If it is thrown before the failure callback, the listener is not notified.
                    e.printStackTrace()
                }
            })
    }
}
