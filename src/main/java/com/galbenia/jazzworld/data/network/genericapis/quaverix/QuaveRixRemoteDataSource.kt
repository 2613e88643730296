/*
 * Fetches a top-ten tune list for a listener, choosing between a cached EvsaVioResponse stored
 * under "key_jazz_tune" and a signed network request. callingForGettingQuaveRixList is the entry
 * point: it reads the cache, then either replays it through loadCacheData or calls requestApiCall.
 * requestApiCall signs the request with createMsaRootRequest and runs the call off the main
 * thread. It parses the body, checks it with msaResponseHashMatch and hands it to onApiSuccess,
 * while transport errors go to onApiLoadFailed. One timestamp string is used both to sign the
 * request and to verify the response. Every outcome reaches the listener as onQuaveRixListSuccess
 * or, through showPopup, as onQuaveRixListFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis.quaverix

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.JazzTopTenResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import json.JsonMapper
import okhttp3.ResponseBody
import retrofit2.HttpException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.ApiHelper
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.Tools

/**
 * Loads the Jazz tunes top-ten list from the network or from the local cache.
 */
@StabilityInferred(parameters = 0)
class QuaveRixRemoteDataSource @Inject constructor(val context:Context) {

    /**
     * With data enabled, fills headers and the timestamp, serializes and signs that object, and
     * returns a fresh request carrying only the JSON string and signature. Otherwise it returns
     * the bare MsaRootRequest(null) with no headers, timestamp or signature.
     */
    private fun createMsaRootRequest(timeStamp: String): MsaRootRequest {
        val rootRequest = MsaRootRequest(null)

        if (AppUtils.isDataEnabled() && context != null) {
            val headers = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            rootRequest.requestHeaders = headers
            rootRequest.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(rootRequest)
            // The signature covers the request with its timestamp set, so the timestamp must be
            // assigned before this call and must match the one later passed to
            // verifyResponseSignature.
            val requestConfig = AppUtils.signPayload(rootRequest, rootRequest.timeStamp.toString())

            val rootRequestPure = MsaRootRequest()
            rootRequestPure.requestConfig = requestConfig
            rootRequestPure.requestString = requestString
            return rootRequestPure
        }
        return rootRequest
    }

    /**
     * Cache entries are expected to hold a EvsaVioResponse; another type throws
     * ClassCastException at the cast. A cached response without rbt_LIST shows the no-connectivity
     * popup.
     */
    private fun loadCacheData(cacheData: Any, listener: OnQuaveRixListListeners) {
        val cacheNetworkResponse = cacheData as EvsaVioResponse
        if (cacheNetworkResponse != null && cacheNetworkResponse.data?.rbt_LIST != null) {
            listener.onQuaveRixListSuccess(cacheNetworkResponse)
        } else {
            showPopup(listener, context.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * The listener is called only for a non-null, non-empty rbt_LIST; otherwise this method makes
     * no listener callback and only logs the analytics event below.
     */
    private fun loadNetworkSuccessData(result: EvsaVioResponse, listener: OnQuaveRixListListeners, finalResultCode: String) {
        if (result?.data != null && result?.data?.rbt_LIST != null && !result?.data?.rbt_LIST!!.isEmpty()) {
            listener.onQuaveRixListSuccess(result)

            // A list without a packageTuneName is shown but not stored, so the next load finds no
            // cache entry from it and goes to the network again.
            if (AppUtils.isNotEmptyString(result.data?.packageTuneName)) {
                NetworkCacheManager.setCacheData(
                    context,
                    result, EvsaVioResponse::class.java, "key_jazz_tune"
                )
            }
        }

        // Logged on every call, whether or not the list was delivered or cached.
        Analytics.logRequestEvent(finalResultCode, AnalyticsParams.getSuccessStatus(), AnalyticsParams.getMsisdn(),
            AppConfig.getEnvironment(), AnalyticsParams.getAppVersion(), "rbt_service/get/topten", "jazzecare/1.0.0/topten", "")
    }


    /**
     * Returns true only when the body passes isValidDataJson, the codes are not an ApiSpecialCases
     * match, and the signature verifies. In that case result.data is rebuilt from dataString. Any
     * false return makes requestApiCall show the network error popup and stop.
     */
    private fun msaResponseHashMatch(result: EvsaVioResponse?, finalErrorMsg: String?, finalResultCode: String, timeStamp: String, jsonStringResponse: String):Boolean {
        if (AppUtils.isValidDataJson(jsonStringResponse)){
            if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {

                // Special codes are handed to the shared handler with the first valid message.
                // Data is then cleared and false returned, so the caller's network popup follows
                // as well.
                ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode, AppUtils.firstValidOf(result.msg, result.responseDesc))
                Analytics.logRequestEvent(finalResultCode, AnalyticsParams.getUserType(), finalErrorMsg, AppConfig.getEnvironment(), AnalyticsParams.getAppVersion(),
                    "rbt_service/get/topten", "jazzecare/1.0.0/topten", "")

                result?.data = null

                return false
            } else {
                // Verification uses the exact raw body string and the timestamp that signed the
                // request, so a re-serialized body or a new timestamp would not verify.
                if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent(
                        "444",
                        AnalyticsParams.getUserType(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getAppVersion(),
                        "rbt_service/get/topten",
                        "jazzecare/1.0.0/topten",
                        ""
                    )

                    result?.data = null

                    return false
                }
                // The data field from the first parse is replaced with this separate parse of
                // dataString.
                var jazzTopTenResponse: JazzTopTenResponse? = null
                if (result != null) {
                    val dataString = result.dataString
                    if (dataString != null) {
                        try {
                            jazzTopTenResponse = JsonMapper.Builder().build()
                                .adapter(JazzTopTenResponse::class.java).fromJson(dataString)
                        } catch (e: Exception) {
                            // unparsable data leaves the response data empty
                        }
                    }
                    // Null when dataString is missing or unparsable, yet the method still returns
                    // true; onApiSuccess then passes the null data on and no list is delivered.
                    result.data = jazzTopTenResponse
                }
                return true
            }

        }else{
            return false
        }

    }


    // The message goes to the listener's failure callback; the screen shows it in its popup.
    private fun showPopup(listener: OnQuaveRixListListeners, message: String?) = listener.onQuaveRixListFailed(message)

    /**
     * A null error does nothing at all. Any exception raised while handling an error, such as a
     * failed read or parse of a 417 body, falls into the catch below, which shows the generic
     * network message and logs "404".
     */
    private fun onApiLoadFailed(error: Throwable?, listener: OnQuaveRixListListeners) {
        try {
            if (error != null) {
                if (error is HttpException) {
                    // For 417 the server sends a EvsaVioResponse in the error body, and its
                    // responseDesc is shown. Other HTTP codes show the numeric code itself.
                    if (error.code() == 417) {
                        val type = object : TypeToken<EvsaVioResponse>() {}.type
                        val gson = Gson()
                        // The error body is read from its character stream with Gson rather than
                        // JsonMapper; if this throws, the outer catch takes over.
                        val errorJob: EvsaVioResponse? = gson.fromJson<EvsaVioResponse>(error.response()?.errorBody()?.charStream() , type)
                        showPopup(listener, errorJob?.responseDesc)
                        Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.getUserType(), errorJob?.responseDesc,
                            AppConfig.getEnvironment(), AnalyticsParams.getAppVersion(), "rbt_service/get/topten", "jazzecare/1.0.0/topten", "")
                    } else {
                        showPopup(listener, error.code().toString())
                        Analytics.logRequestEvent(error.code().toString(),
                            AnalyticsParams.getUserType(),
                            error.message.toString(),
                            AppConfig.getEnvironment(),
                            AnalyticsParams.getAppVersion(),
                            "rbt_service/get/topten",
                            "jazzecare/1.0.0/topten",
                            "")
                    }
                } else {
                    // Non-HTTP failures, for example I/O errors, all show the generic network
                    // message and are logged with code "404".
                    showPopup(listener, context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent("404", AnalyticsParams.getUserType(), error.message.toString(),
                        AppConfig.getEnvironment(), AnalyticsParams.getAppVersion(), "rbt_service/get/topten", "jazzecare/1.0.0/topten", "")
                }
            }
        } catch (e: Exception) {
            showPopup(listener, context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent("404", AnalyticsParams.getUserType(), error?.message.toString(),
                AppConfig.getEnvironment(), AnalyticsParams.getAppVersion(), "rbt_service/get/topten", "jazzecare/1.0.0/topten", "")

        }
    }

    /**
     * isSpecialCode decides whether the response counts as success. Otherwise the cache entry
     * passed from the entry point is the fallback, and failing that the server's message is shown.
     */
    private fun onApiSuccess(
        result: EvsaVioResponse?,
        finalErrorMsg: String?,
        finalResultCode: String,
        listener: OnQuaveRixListListeners,
        cacheData: CacheData<Any?>?
    ) {
        if (result != null && AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
            loadNetworkSuccessData(result, listener, finalResultCode)
        } else {
            if (cacheData?.data != null) {
                // The cache passed in may be expired, because expiry alone sends the entry point
                // to the network, so a failed response can still show stale data. A
                // non-EvsaVioResponse entry throws ClassCastException here.
                val cacheNetworkResponse =
                    cacheData.data as EvsaVioResponse?
                if (cacheNetworkResponse?.data?.rbt_LIST != null) {
                    listener.onQuaveRixListSuccess(cacheNetworkResponse)
                } else {
                    // A cache entry without rbt_LIST reports failure with an empty message.
                    showPopup(listener, message = "")
                }
            } else {
                showPopup(listener, AppUtils.firstValidOf(result?.msg,result?.responseDesc))
            }
            // Logged for every non-success outcome, whether or not cache was shown.
            Analytics.logRequestEvent(
                finalResultCode,
                AnalyticsParams.getUserType(),
                finalErrorMsg,
                AppConfig.getEnvironment(),
                AnalyticsParams.getAppVersion(),
                "rbt_service/get/topten",
                "jazzecare/1.0.0/topten",
                ""
            )
        }
    }


    /**
     * The returned Disposable is not kept, so this subscription cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(listener: OnQuaveRixListListeners, cacheData: CacheData<Any?>?) {

        val endPoint = ApiHelper.resolveEndpoint("jazzecare/1.0.0/topten", "rbt_service/get/topten")
        // Milliseconds as a string; the same value signs the request and later verifies the
        // response.
        val timeStamp = System.currentTimeMillis().toString()
        val request = createMsaRootRequest(timeStamp)

        ApiClient.newApiClientInstance.serverAPI.getTopTenTunes(endPoint, request)
            .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    // The request runs on the I/O scheduler and results are observed on the main
                    // thread, so listener callbacks run on the main thread.
                    return upstream.subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread())
                }
            })
            .subscribe({
                // The body can be read only once; the raw string is kept because signature
                // verification needs the exact text.
                val scalarValue = it.string()
                var evsaVioResponse: EvsaVioResponse? = null
                try {
                    evsaVioResponse = JsonMapper.Builder().build()
                        .adapter(EvsaVioResponse::class.java).fromJson(scalarValue)
                } catch (e: Exception) {
                    // unparsable body leaves the response empty
                }

                val resultCode = AppUtils.firstNonEmpty(evsaVioResponse?.resultCode, evsaVioResponse?.responseCode)
                val errorMsg = AppUtils.firstValidOf(evsaVioResponse?.msg, evsaVioResponse?.responseDesc)

                // MSA HASH CHECK Matching

                if (!msaResponseHashMatch(evsaVioResponse, errorMsg, resultCode, timeStamp, scalarValue)) {
                    // Shown for every false from msaResponseHashMatch, including after a special
                    // code was already handled there.
                    showPopup(listener, context.getString(R.string.error_msg_network))
                    return@subscribe
                }
               onApiSuccess(evsaVioResponse, errorMsg, resultCode, listener, cacheData)

            }, { e -> onApiLoadFailed(e, listener) })
    }

    /**
     * Results arrive asynchronously through the listener when the network path is taken, and
     * synchronously when the cache is used or the device is offline.
     */
    fun callingForGettingQuaveRixList(listener: OnQuaveRixListListeners) {
        //here we get cache if its present in cache
        val cacheData = NetworkCacheManager.getCacheData(context,
            EvsaVioResponse::class.java, "key_jazz_tune", CacheUtils.CacheTime.CACHE_TIME_JAZZ_TUNE, 0L)

        val isNetworkConnected = AppUtils.isNetworkAvailable(context)

        if (isNetworkConnected) {
            // Called only when online; a true result forces a network request even if the cache
            // looks valid.
            val cacheDataisCleared = Tools.clearCacheIfVersionChanged(context)
            // For example, a present but expired entry (isValidTime false) goes to the network,
            // and that stale entry is passed along as the fallback for a failed response.
            if (cacheDataisCleared || cacheData == null || cacheData.data == null || !cacheData.isValidTime) {
                requestApiCall(listener, cacheData)
            } else {
                loadCacheData(cacheData.data!!, listener)
            }
        } else {
            // Offline, any cached entry is used regardless of expiry.
            if (cacheData != null && cacheData.data != null) {
                loadCacheData(cacheData.data!!, listener)
            } else {
                showPopup(listener, context.getString(R.string.error_msg_no_connectivity))
            }
        }
    }
}
