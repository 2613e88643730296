/*
 * Fetches Ramadan content for a listener, choosing between a cached copy and a network request.
 * requestRamzanListing reads the cache under "key_ramzan_listing_cache" and a stored token.
 * Online, it serves a cache that is within its time limit; otherwise it calls requestApiCall.
 * Offline, it serves any cached data or reports no connectivity. requestApiCall builds the request
 * (hashed when hashing is enabled) and checks the reply through msaResponseHashMatch. It then
 * either caches and delivers the content through loadApiSuccessData, or falls back to the cache
 * and reports an error. Transport errors go to onApiLoadFailed, and API results and failures are
 * reported through AnalyticsTracker.trackApiCall.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import android.annotation.SuppressLint
import android.content.Context

import c5.ApiPathBuilder
import c5.ApiUtils
import app.util.AppLogger
import c5.PrefsHelper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.request.RamadanContentRequest
import com.galbenia.jazzworld.appmodels.ramzanresponse.Data
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamzanUpdateResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import java.util.Calendar

import javax.inject.Inject

import okhttp3.ResponseBody

import org.json.JSONException

import p4.AnalyticsTracker
import p4.DeviceInfo
import com.galbenia.jazzworld.analytics.SessionInfo
import r6.Observable
import r6.ObservableSource
import r6.ObservableTransformer

import retrofit2.HttpException

import t6.AndroidSchedulers

import O6.Schedulers

import w5.JsonParser

/**
 * This class responsible to remote data management
 */
class RamzanRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * With hashing off, this returns a bare request whose headers are null. With hashing on, it
     * fills headers and timeStamp on a scratch request, then derives the hash and config from that
     * request. It returns a fresh request carrying only requestConfig and requestString. The same
     * timeStamp must later reach isHashMatched for the response check.
     */
    private fun createRamadanContentRequest(timeStamp: String): RamadanContentRequest{
        val ramadanContentRequest = RamadanContentRequest()
        ramadanContentRequest.requestHeaders = null
        return if (ApiUtils.isHashEnabled()) {
            ramadanContentRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            ramadanContentRequest.timeStamp = timeStamp
            val requestString = ApiUtils.getRequestHash(ramadanContentRequest)
            val requestConfig = ApiUtils.getRequestConfig(ramadanContentRequest, ramadanContentRequest.timeStamp.toString())
            // Headers and timeStamp are not copied onto this request; they reach the server only
            // inside requestConfig and requestString.
            val ramadanContentRequestedApi = RamadanContentRequest()
            ramadanContentRequestedApi.requestConfig = requestConfig
            ramadanContentRequestedApi.requestString = requestString
            ramadanContentRequestedApi
        }else{
            ramadanContentRequest
        }
    }

    /**
     * This method used to load data on success
     */
    private fun loadApiSuccessData(
        result: RamzanUpdateResponse,
        finalResultCode: String?,
        ramzanListeners: RamzanListeners
    ) {
        // The listener is called before caching, so it still gets the data if the cache write
        // below throws.
        ramzanListeners.onSuccess(result)

        // Only non-empty content is cached, so an empty success reply does not overwrite an
        // earlier cached listing.
        if (result.data?.ramdanContent != null && !result.data?.ramdanContent!!.isEmpty()) {
            NetworkCacheManager.setCacheData(context, result, RamzanUpdateResponse::class.java, "key_ramzan_listing_cache")
            // Saves today's day of month as the last day, e.g. "17" on the 17th, using the
            // device's default time zone.
            val isDayChangedForRamazan = Calendar.getInstance()
            val currentRamazanDay = isDayChangedForRamazan.get(Calendar.DAY_OF_MONTH)
            if (ApiUtils.isNotEmptyText(currentRamazanDay.toString())) {
                PrefsHelper.instance?.saveLastDay(context, currentRamazanDay.toString())
            }
        }
        // Success is tracked with the user token and language, whereas the failure paths pass the
        // msisdn and error message.
        AnalyticsTracker.trackApiCall(finalResultCode, SessionInfo.getUserToken(), SessionInfo.getLanguage(), DeviceInfo.getDeviceType(), SessionInfo.getAppVersion(), "islam/hash/get/ramadancontent", "jazzecare/1.0.0/getramdancontent", "")
    }

    /**
     * This method used to load cached data
     */
    private fun loadCachedData(cacheData: CacheData<Any?>, ramzanListeners: RamzanListeners) {
        // The safe cast means cache data of any other type is dropped, and the listener then gets
        // no callback at all.
        val cacheDataResponse= cacheData.data as? RamzanUpdateResponse
        cacheDataResponse?.let { ramzanListeners.onSuccess(it) }
    }
    /**
     * This method used to check is MSA response not valid and register hash mismatched or invalid request header on analytics
     */
    @Throws(JSONException::class)
    private fun msaResponseHashMatch(
        result: RamzanUpdateResponse?,
        finalResultCode: String?,
        finalErrorMsg: String,
        jsonStringResponse: String,
        timeStamp: String
    ): Boolean {

        // Returns false when the call must be treated as failed. With hashing on, a special-case
        // result code rejects the response, and so does a hash mismatch. Otherwise result.data is
        // rebuilt from dataString and true is returned.
        if (ApiUtils.isHashEnabled()) {

            result?.let {
                // Special-case codes are checked before the hash, so they are handled even when
                // the hash would not match.
                if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {

                    ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode, ApiUtils.getResultMessage(result.msg, result.responseDesc))
                    AnalyticsTracker.trackApiCall(finalResultCode, SessionInfo.getMsisdn(), finalErrorMsg,
                            DeviceInfo.getDeviceType(), SessionInfo.getAppVersion(), "islam/hash/get/ramadancontent", "jazzecare/1.0.0/getramdancontent", "")
                    // Data is cleared so the rejected response carries no content, and the caller
                    // reports only onFailed.
                    result.data = null

                    return false
                }
            }


            // The hash is computed over the exact response text and the timeStamp sent with the
            // request, so the body must be checked before any re-serialisation.
            if (!ApiUtils.isHashMatched(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                AnalyticsTracker.trackApiCall("444", SessionInfo.getMsisdn(),
                        ApiConstant.MSA_HASH_NOT_MATCHED, DeviceInfo.getDeviceType(), SessionInfo.getAppVersion(), "islam/hash/get/ramadancontent", "jazzecare/1.0.0/getramdancontent", "")
                result?.data = null
                return false
            } else if (result != null) {
                // On this path data comes only from dataString. A null or unparsable dataString
                // leaves result.data null, replacing whatever the first parse produced. A success
                // code then reaches loadApiSuccessData with null data, which delivers it but skips
                // caching.
                var dataEntity: Data? = null
                try {
                    val dataString = result.dataString
                    if (dataString != null) {
                        dataEntity = JsonParser.Builder().build().adapter(Data::class.java).fromJson(dataString)!!
                    }

                } catch (e: Exception) {
                    // unparsable data is left empty
                }
                result.data = dataEntity

            }
            return true
        }
        // With hashing off there is no hash to check, so the parsed response is accepted as it
        // is.
        return true
    }

    /**
     * This method requests the Ramzan content from the server
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(cacheData: CacheData<Any?>?, ramzanListeners: RamzanListeners) {
        // One timeStamp feeds both the request hash and the later response hash check, so it is
        // captured once here.
        val timeStamp = System.currentTimeMillis().toString()
        val ramadanContentRequest = createRamadanContentRequest(timeStamp)
        val requestUrl = ApiPathBuilder.build("jazzecare/1.0.0/getramdancontent", "islam/hash/get/ramadancontent")

        // Network work runs on the io scheduler and the callbacks on the Android main thread, so
        // every listener method here is called on the main thread.
        val observable = ApiClient.newApiClientInstance.serverAPI.getRamzanUpdateListing(requestUrl, ramadanContentRequest)
                .compose(object : ObservableTransformer<ResponseBody, ResponseBody?> {
                    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody?> {
                        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    }

                })
        // The Disposable from subscribe is not kept, which is why CheckResult is suppressed on
        // this method.
        observable.subscribe({ responseBody ->
            val jsonStringResponse = responseBody.string()

            // A body that fails to parse leaves result null, and the parse error is swallowed.
            var result: RamzanUpdateResponse? = null
            try {
                result = JsonParser.Builder().build().adapter(RamzanUpdateResponse::class.java).fromJson(jsonStringResponse)!!
            } catch (e: Exception) {
            }

            // Code and message are merged from the resultCode/responseCode and msg/responseDesc
            // pairs before the hash check, so rejected responses can still be tracked.
            val finalResultCode = ApiUtils.getResultCode(result?.resultCode, result?.responseCode)
            val finalErrorMsg = ApiUtils.getResultMessage(result?.msg, result?.responseDesc)

            // A rejected response gets only the generic network message, with no cache fallback.
            if (!msaResponseHashMatch(result!!, finalResultCode, finalErrorMsg, jsonStringResponse, timeStamp)) {
                ramzanListeners.onFailed(context.getString(R.string.error_msg_network))
                return@subscribe
            }

            if (ApiUtils.isSuccessResult(result.resultCode,result.responseCode)) {
                loadApiSuccessData(result, finalResultCode, ramzanListeners)
            } else {
                // For a non-success code, the cached copy, even if expired, is delivered first and
                // the error afterwards. The listener may therefore receive onSuccess followed by
                // onFailed.
                cacheData?.data?.let {
                    ramzanListeners.onSuccess(it as RamzanUpdateResponse)
                }

                val apiErrorMessage =  ApiUtils.getResultMessage(result.msg,result.responseDesc)
                // An empty server message produces no onFailed call, leaving only any cached
                // onSuccess.
                if(ApiUtils.isNotEmptyText(apiErrorMessage)) {
                    ramzanListeners.onFailed(apiErrorMessage)
                }
                AnalyticsTracker.trackApiCall(finalResultCode, SessionInfo.getMsisdn(), finalErrorMsg, DeviceInfo.getDeviceType(), SessionInfo.getAppVersion(), "islam/hash/get/ramadancontent", "jazzecare/1.0.0/getramdancontent", "")
            }
        }) { throwable ->
            onApiLoadFailed(throwable, cacheData, ramzanListeners)
        }

    }
    /**
     * This method handles the OnApiLoadFailed case
     */
    private fun onApiLoadFailed(throwable: Throwable, cacheData: CacheData<Any?>?, ramzanListeners: RamzanListeners) {

        // Any exception thrown while handling the failure, including from listener callbacks, is
        // only logged here.
        try {
            // A 417 response carries a JSON error body whose responseDesc is shown to the user; a
            // missing body or description falls back to the generic network error message.
            if (throwable is HttpException && throwable.code() == 417) {

                val listType = object : TypeToken<RamzanUpdateResponse>() {}.type
                val gson = Gson()
                // The error body is parsed with Gson rather than JsonParser, using the same
                // response type as a normal reply.
                val errorResponse: RamzanUpdateResponse? = gson.fromJson((throwable as HttpException).response()?.errorBody()?.charStream(), listType)
                ramzanListeners.onFailed(errorResponse?.responseDesc ?: context.getString(R.string.error_msg_network))
                AnalyticsTracker.trackApiCall(throwable.code().toString(), SessionInfo.getMsisdn(), errorResponse?.responseDesc, DeviceInfo.getDeviceType(), SessionInfo.getAppVersion(), "islam/hash/get/ramadancontent", "jazzecare/1.0.0/getramdancontent", "")

            } else {
                // Every failure other than a 417 also delivers any cached copy before reporting
                // the error.
                cacheData?.data?.let {
                    ramzanListeners.onSuccess(it as RamzanUpdateResponse)
                }

                try{
                    if(throwable is HttpException){
                        // HTTP failures append the status code, formatted through
                        // error_code_foramt, to the generic network message; e.g. a 500 response
                        // adds 500.
                        ramzanListeners.onFailed(context.getString(R.string.error_msg_network).plus(context.getString(R.string.error_code_foramt, (throwable).code())))
                        AnalyticsTracker.trackApiCall(throwable.code().toString(), SessionInfo.getMsisdn(),
                                throwable.message.toString(), DeviceInfo.getDeviceType(), SessionInfo.getAppVersion(),
                                "islam/hash/get/ramadancontent", "jazzecare/1.0.0/getramdancontent", "")
                    }else {
                        // Non-HTTP failures are tracked under the fixed code "404", together with
                        // the throwable's message.
                        ramzanListeners.onFailed(context.getString(R.string.error_msg_network))
                        AnalyticsTracker.trackApiCall("404", SessionInfo.getMsisdn(),
                                throwable.message.toString(), DeviceInfo.getDeviceType(), SessionInfo.getAppVersion(),
                                "islam/hash/get/ramadancontent", "jazzecare/1.0.0/getramdancontent", "")
                    }

                }catch ( e: Exception){
                    // If building the message or tracking throws, the listener still gets the
                    // generic network error.
                    ramzanListeners.onFailed(context.getString(R.string.error_msg_network))
                    AnalyticsTracker.trackApiCall("404", SessionInfo.getMsisdn(),
                            context.getString(R.string.error_msg_network), DeviceInfo.getDeviceType(), SessionInfo.getAppVersion(),
                            "islam/hash/get/ramadancontent", "jazzecare/1.0.0/getramdancontent", "")
                }
            }
        } catch (exception: Exception) {
            AppLogger.logError("Exception", exception.message ?: "")
        }

    }
    /**
     * This method used to call Ramzan listing
     */
    @SuppressLint("CheckResult")
    fun requestRamzanListing(ramzanListeners: RamzanListeners) {

        // The cache entry is read once and reused: it is served directly, passed to requestApiCall
        // as a fallback, or served offline. CACHE_TIME_FOR_RAMZAN_LISTING governs isValidTime.
        val cacheData: CacheData<Any?>? = NetworkCacheManager.getCacheData(context, RamzanUpdateResponse::class.java, "key_ramzan_listing_cache", CacheUtils.CacheTime.CACHE_TIME_FOR_RAMZAN_LISTING, 0)
        val  token = PrefsHelper.instance?.getStoredToken(context)

        if (ApiUtils.isNetworkAvailable(context)) {
            // Online, the cache is served only when the stored token is non-null and valid and the
            // cache has data within its time. With an expired cache, for example, the API is
            // called and the stale entry is kept as a fallback.
            if (token!=null && cacheData != null && cacheData.data != null && cacheData.isValidTime && ApiUtils.isValidToken(token)) {
                loadCachedData(cacheData, ramzanListeners)
                AppLogger.debug("FAITH_SECTION_CACHE"," cache data Ramzan content: $cacheData")

            } else {
                AppLogger.debug("FAITH_SECTION_CACHE","calling API ramzan contetn")
                requestApiCall(cacheData, ramzanListeners)
            }
        } else {
            // Offline, cache age and token are ignored, and any stored data is served.
            if (cacheData != null && cacheData.data != null) {
                AppLogger.debug("FAITH_SECTION_CACHE"," cache data Ramzan content no internet: $cacheData")
                loadCachedData(cacheData, ramzanListeners)
            } else {
                // With no cache and no connection, the no-connectivity message is sent instead of
                // the generic network error.
                ramzanListeners.onFailed(context.getString(R.string.error_msg_no_connectivity))

            }
        }
    }
}
