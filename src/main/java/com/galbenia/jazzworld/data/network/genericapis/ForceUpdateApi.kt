/*
 * Fetches the app's force-update response and reports it through a two-method listener, using a
 * cached copy when it can. The entry method first checks a version gate. It then looks in the
 * network cache under "key_force_update", using an interval from resolveApiCacheTime. A valid
 * cached entry is returned without a network call, and a safe-mode value of "1" stops the request
 * with an empty failure message. Otherwise it builds either a signed MSA envelope or an empty
 * request and sends it. Parsed responses are cached and logged, and stream errors go to
 * onApiFailed, which tells the listener and logs analytics by HTTP status.
 */
package com.galbenia.jazzworld.data.network.genericapis

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.util.AppLogger
import app.util.AppUtils
import app.util.isForceApiCallVersionMatch
import app.util.resolveApiCacheTime

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.forceupdate.Data
import com.galbenia.jazzworld.network.genericapis.forceupdate.response.ForceUpdateResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

/**
 * Keeps no state of its own; each call builds its own request and parsers, and calls share only
 * the cache entry stored under "key_force_update".
 */
object ForceUpdateApi {
    @SuppressLint("CheckResult")
    fun requestAppVersionForForceUpdate(context: Context, callingScreenName: String, listener: onForceUpdateListener) {
        // When the version gate fails, failure is reported with an empty message and neither the
        // cache nor the network is touched.
        if (!isForceApiCallVersionMatch()) {
            listener.onForceUpdateFailure("")
            return
        }
        val apiId = "general/get/forceupdate"
        // The result is a pair: first carries the safe-mode flag and second the interval passed to
        // getCacheData.
        val resolved = resolveApiCacheTime(apiId, CacheUtils.CacheTime.TIME_60_MINUTES)
        val safeMode = resolved.first
        val timeInterval = resolved.second
        val forceUpdateCache: CacheData<Any>? =
            NetworkCacheManager.getCacheData(context, ForceUpdateResponse::class.java, "key_force_update", timeInterval, 0L)
        // The cache is checked before safe mode, so a still-valid cached response is served even
        // when safe mode is "1".
        if (forceUpdateCache != null && forceUpdateCache.data != null && forceUpdateCache.isValidTime()) {
            AppLogger.log("safeMode", "serve from Local CACHE ")
            val cachedResponse = forceUpdateCache.data
            // The cast relies on the entry having been stored as a ForceUpdateResponse by the
            // success path below.
            listener.onForceUpdateSuccess(cachedResponse as ForceUpdateResponse)
            return
        }
        // A null safeMode makes the comparison false, so the request goes ahead.
        if (safeMode?.safeMode == "1") {
            listener.onForceUpdateFailure("")
            return
        }

        AppLogger.log("safeMode", "force update api calling....... ")

        var msaRequest = MsaRootRequest()
        // The same timestamp string is stored in the envelope and then passed to signPayload.
        val currentTimeStamp = System.currentTimeMillis().toString()
        val serverUrl: String
        if (AppUtils.isMsaEnabled()) {
            val requestHeaders: RootRequestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            msaRequest.requestHeaders = requestHeaders
            msaRequest.timeStamp = currentTimeStamp
            // Headers and timestamp are serialised before the envelope is replaced, so
            // requestString holds the JSON of the first envelope.
            val payloadJson = AppUtils.toJsonString(msaRequest)
            val requestConfig = AppUtils.signPayload(msaRequest, msaRequest.timeStamp.toString())
            // The signed payload is sent inside a fresh envelope
            msaRequest = MsaRootRequest()
            msaRequest.requestConfig = requestConfig
            msaRequest.requestString = payloadJson
            serverUrl = "https://msa-gateway.example/general/get/forceupdate"
        } else {
            // Without MSA the body is an empty MsaRootRequest.
            serverUrl = "https://ecare-gateway.example:8243/ecare/1.0.0/forceupdateapi"
        }
        // compose subscribes on the io scheduler and observes on the main thread, so both
        // subscribe callbacks, and the listener calls inside them, run on the main thread.
        ApiClient.getNewApiClientInstance().serverAPI.forceUpdate(serverUrl, msaRequest)
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }.subscribe(
                { responseBody ->
                    val responseString = responseBody.string()
                    val response: ForceUpdateResponse? = try {
                        // Any parse error, including a null result rejected by !!, becomes null
                        // here and takes the failure branch below.
                        Moshi.Builder().build().adapter(ForceUpdateResponse::class.java).fromJson(responseString)!!
                    } catch (_: Exception) {
                        null
                    }
                    // Code and message are drawn from resultCode or responseCode and from msg or
                    // responseDesc, and are used only in analytics events.
                    val code = AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
                    val message = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
                    // Under MSA the payload arrives as a JSON string in dataString; a failed inner
                    // parse leaves data null, while the response still counts as a success.
                    if (AppUtils.isMsaEnabled() && AppUtils.isNotEmptyString(response?.dataString) && response != null) {
                        val dataString = response.dataString
                        var data: Data? = null
                        if (dataString != null) {
                            data = try {
                                Moshi.Builder().build().adapter(Data::class.java).fromJson(dataString)!!
                            } catch (_: Exception) {
                                null
                            }
                        }
                        // This replaces whatever data Moshi filled from the outer JSON.
                        response.data = data
                    }
                    // Only a parsed response is cached and passed on. When parsing fails, the
                    // failure is logged to analytics and reported to the listener.
                    if (response != null) {
                        // The cache is written before the listener runs, so a request made from
                        // inside the callback gets a cache hit.
                        NetworkCacheManager.setCacheData(context, response, ForceUpdateResponse::class.java, "key_force_update")
                        listener.onForceUpdateSuccess(response)
                        // Success is logged with both route names whichever gateway was used.
                        AnalyticsLogger.logRequestEvent(code, AnalyticsParams.successStatus(), AnalyticsParams.successMessage(), callingScreenName, AnalyticsParams.apiEventType(), "general/get/forceupdate", "ecare/1.0.0/forceupdateapi", "")
                    } else {
                        listener.onForceUpdateFailure(context.getString(R.string.error_msg_network))
                        AnalyticsLogger.logRequestEvent(code, AnalyticsParams.failureStatus(), message, callingScreenName, AnalyticsParams.apiEventType(), "general/get/forceupdate", "ecare/1.0.0/forceupdateapi", "")
                    }
                },
                { throwable ->
                    onApiFailed(throwable, context, callingScreenName, listener)
                }
            )
    }

    /**
     * Builds the listener message from the HTTP status and logs one analytics event, choosing the
     * code and description by error type.
     */
    private fun onApiFailed(throwable: Throwable?, context: Context?, callingScreenName: String, listener: onForceUpdateListener) {
        var failureReported = false
        try {
            var responseData: ForceUpdateResponse? = null
            if (context != null && throwable != null) {
                // The message is the network error text followed by the status formatted through
                // error_code_foramt, for example a 500 appended after the base text.
                listener.onForceUpdateFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, (throwable as HttpException).code()))
                failureReported = true
            }
            if (throwable is HttpException) {
                // Only status 417 logs the server's responseDesc; other HTTP statuses log the
                // exception message.
                if (throwable.code() == 417) {
                    // A 417 response carries a ForceUpdateResponse in its error body
                    val type = object : TypeToken<ForceUpdateResponse?>() {}.type
                    val gson = Gson()
                    // The parsed body serves only as the analytics description and is not passed
                    // to the listener.
                    responseData = gson.fromJson(throwable.response()?.errorBody()?.charStream(), type)
                    AnalyticsLogger.logRequestEvent(throwable.code().toString(), AnalyticsParams.failureStatus(), responseData?.responseDesc, callingScreenName, AnalyticsParams.apiEventType(), "general/get/forceupdate", "ecare/1.0.0/forceupdateapi", "")
                } else {
                    AnalyticsLogger.logRequestEvent(throwable.code().toString(), AnalyticsParams.failureStatus(), throwable.message.toString(), callingScreenName, AnalyticsParams.apiEventType(), "general/get/forceupdate", "ecare/1.0.0/forceupdateapi", "")
                }
            } else {
                // Non-HTTP throwables are logged under code "404" with their message.
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.failureStatus(), throwable?.message.toString(), callingScreenName, AnalyticsParams.apiEventType(), "general/get/forceupdate", "ecare/1.0.0/forceupdateapi", "")
            }
        } catch (e: Exception) {
            // Reached when the cast above fails or the 417 body cannot be read. The failure
            // callback only fires here if it had not already been called above.
            if (!failureReported) {
                listener.onForceUpdateFailure(context!!.getString(R.string.error_msg_network))
            }
            // The catch block logs a "404" event with the generic text even when the listener was
            // already told.
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.failureStatus(), context!!.getString(R.string.error_msg_network), callingScreenName, AnalyticsParams.apiEventType(), "general/get/forceupdate", "ecare/1.0.0/forceupdateapi", "")
        }
    }

    /**
     * A failure may carry an empty message from the gate and safe-mode exits; a success carries
     * either the cached or the freshly parsed response.
     */
    interface onForceUpdateListener {
        fun onForceUpdateFailure(errorCodeString: String)
        fun onForceUpdateSuccess(result: ForceUpdateResponse)
    }
}
