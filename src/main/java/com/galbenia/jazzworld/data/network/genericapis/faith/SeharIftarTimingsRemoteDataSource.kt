/*
 * Fetches Sehr and Iftar timings for the city saved in the Islamic settings and hands them to an
 * OnSeharIftarTimesListener. requestSeharIftarTimeApi is the entry point. It reads the per-city
 * cache and, based on connectivity, cache validity, remote safe mode and TPS session state, it
 * serves the cache, fails early, calls requestApiCall, or does both. requestApiCall builds a
 * request through createLansalorListRequest, sends it on an IO thread and handles the body on the
 * main thread. When the app session is ready, the request is signed, and the response must pass
 * msaResponseHashMatch with the same timestamp before its dataString is decoded. Responses with at
 * least one timing are written back to the cache that the entry point reads, and outcomes are
 * logged to analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.appmodels.islamic.request.SehrIftarRequest
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import java.net.HttpURLConnection
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppLogger.logError
import app.util.AppUtils
import app.util.AppUtils.firstNonEmpty
import app.util.AppUtils.firstValidOf
import app.util.AppUtils.isAppSessionReady
import app.util.AppUtils.isNetworkAvailable
import app.util.AppUtils.isNotEmptyString
import app.util.AppUtils.isSpecialCode
import app.util.AppUtils.signPayload
import app.util.AppUtils.toJsonString
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.buildDashboardCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

/**
 * Holds only the injected Context, which is used for preferences, cache access, string resources
 * and request headers; no other state is kept between calls.
 */
class SeharIftarTimingsRemoteDataSource @Inject
constructor(val context: Context) {

    // Builds the request body for one call. The fiqah starts as the Hanafi constant and changes
    // only when all of these hold: Islamic settings exist, the cached dashboard carries
    // islamicConfigurations with fighaFlag "1", and a fiqah name is saved. The return type depends
    // on session state: a ready session gives a signed wrapper, otherwise the plain request comes
    // back.
    private fun createLansalorListRequest(timestamp:String,cityId:String?): SehrIftarRequest {

        var fiqahName = AppConstants.Hanfia.hanfia
        val baseSettingModel = PrefUtils.getIslamicSettings(context)

        baseSettingModel?.apply {
            // Only the presence of cached dashboard Data is checked below, not its isValidTime, so
            // an expired dashboard entry still drives the fiqah choice.
            val cachedData = NetworkCacheManager.getCacheData(
                context,
                Data::class.java,
                buildDashboardCacheKey(context),
                CacheUtils.CacheTime.CACHE_TIME_DASHBOARD,
                0
            )


            if (cachedData != null) {

                val appDashboardResponseModel: Data? =
                    cachedData.data as Data?

                appDashboardResponseModel?.apply {

                    if (islamicConfigurations != null && islamicConfigurations?.fighaFlag.isNotEmptyString()) {

                        if (islamicConfigurations?.fighaFlag.equals("1") && baseSettingModel.fiqahName.isNotEmptyString() && baseSettingModel.fiqahName.isNotEmptyString()) {

                            //code to get country name
                            baseSettingModel.selectedLocationModel?.apply {
                                // This is a case-insensitive substring match, so a country name
                                // such as "Islamic Republic of Pakistan" keeps the saved fiqah.
                                // Any other country, or no selected location at all, gives
                                // "Shafi".
                                if (this.countryName?.contains("pakistan", true) == true) {
                                    fiqahName = baseSettingModel.fiqahName!!
                                } else {
                                    fiqahName= "Shafi"
                                }

                            } ?: kotlin.run {
                                fiqahName= "Shafi"
                            }


                        }
                    }
                }
            }

        }

        val request = SehrIftarRequest(fiqahName,cityId,"")
        // Cleared so that the unsigned request, used when the session is not ready, goes out with
        // no root headers and no timestamp.
        request.requestHeaders=null
        if(isAppSessionReady()) {

            request.requestHeaders =  RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp=timestamp
            // The raw JSON is taken after the headers and timestamp are set, so requestString
            // carries fiqah, city, headers and timestamp together.
            val keyRawRequest=toJsonString(request )
             // Signed with the same timestamp string that requestApiCall later passes to
             // msaResponseHashMatch; changing one without the other makes every signed response
             // fail verification.
             val reqBody = signPayload(request,request.timeStamp.toString() )
            // The wrapper carries only the signature in requestConfig and the serialized request
            // in requestString, so the fiqah and city reach the server only inside requestString.
            val requestNew = SehrIftarRequest()
            requestNew.requestConfig =reqBody
            requestNew.requestString =keyRawRequest

            return requestNew
        }else{
            return request
        }
    }

    // Handles a response that passed verification and returned a success code. The listener is
    // told first. The response is then cached under the per-city key that requestSeharIftarTimeApi
    // reads, but only when sehriftarTimings holds at least one entry, so an empty list never
    // replaces an earlier cached one. This success event carries the app version and device ID in
    // its result and description fields.
    private fun loadApiSuccessData(
        result: SehrIftarResponse,
        callingScreenName: String,
        finalResultCode: String?,
        listener: OnSeharIftarTimesListener,
        cityId: String?
    ) {
        listener.onSeharIftarTimesSuccess(result = result)
        if(result.data?.sehriftarTimings!=null){
            if(result.data?.sehriftarTimings?.size!!>0){
                NetworkCacheManager.setCacheData(
                    context,
                    result,
                    SehrIftarResponse::class.java,
                    key = "key_senr_iftar_time_${cityId}"
                )
            }

        }
        //  Log Event to Analytics
        AnalyticsLogger.logRequestEvent(
            requestResultCode = finalResultCode,
            requestResult = AnalyticsParams.getAppVersion(),
            requestResponseDesc = AnalyticsParams.getDeviceId(),
            screenName = callingScreenName,
            requestType = AnalyticsParams.getNetworkType(),
            apiEndPoint = "islam/hash/get/sehraftartiming",
            apiEndPointKey = "jazzecare/1.0.0/getsehraftartimings",
            additionalParam = ""
        )
    }

    // A null response is ignored, and the listener gets no callback at all.
    private fun loadCachedData(islamicResponse: SehrIftarResponse?, listener: OnSeharIftarTimesListener) {
        islamicResponse?.let {
            listener.onSeharIftarTimesSuccess(it)
        }
    }
    // Returns true when the session is not ready (unsigned mode), or when the result code is not a
    // special error case and the response signature verifies against the request timestamp. On
    // any false return the listener has already been told of failure here, and the caller
    // reports failure a second time.
    private fun msaResponseHashMatch(
        result: SehrIftarResponse?,
        jsonStringResponse: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        callingScreenName: String,
        timestamp: String,
        listener: OnSeharIftarTimesListener
    ): Boolean {
        // In unsigned mode nothing is checked, and result.data is left exactly as the outer Moshi
        // parse produced it.
        if(isAppSessionReady()) {
            var isSucess = false

            result?.let { response ->
                val responseCode = response.resultCode
                val responseCode1 = response.responseCode
                // A matching special code goes to ApiSpecialCases with the first usable message.
                // It is then reported as the generic network failure, and the response data is
                // cleared before returning false.
                if (ApiSpecialCases.isResultCodeMatch(responseCode, responseCode1)) {
                    ApiSpecialCases.generalAPiUseCase(
                        context = context,
                        resultCode = responseCode,
                        responseCode = responseCode1,
                        message = firstValidOf(response.msg, response.responseDesc)
                    )
                    listener.onSeharIftarTimesFailure(errorMessage = context.getString(
                        R.string.error_msg_network))
                    //  Log Event to Analytics
                    AnalyticsLogger.logRequestEvent(
                        requestResultCode = finalResultCode,
                        requestResult = AnalyticsParams.getUserType(),
                        requestResponseDesc = finalErrorMsg,
                        screenName = callingScreenName,
                        requestType = AnalyticsParams.getNetworkType(),
                        apiEndPoint = "islam/hash/get/sehraftartiming",
                        apiEndPointKey = "jazzecare/1.0.0/getsehraftartimings",
                        additionalParam = ""
                    )
                    response.data=null
                    return false
                }
            }

            // Stays null when dataString is absent or fails to parse. The parse exception is
            // swallowed, so the method can return true with result.data null, and the caller then
            // passes that response on as a success.
            var data: SehrIftarListResponse? = null

            // Verification uses the same timestamp that signed the request, so timeStamp must
            // travel unchanged from requestApiCall through createLansalorListRequest to this point.
            isSucess = AppUtils.verifyResponseSignature(jsonStringResponse, timestamp)

            // On a mismatch, MsaAPIsResponseHandler and the listener are notified, then analytics
            // logs the fixed code "444" with ApiConstant.MSA_HASH_NOT_MATCHED instead of the
            // server's code.
            if(!isSucess){
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )

                listener.onSeharIftarTimesFailure(context.getString(R.string.error_msg_network))
                // Log Event to Analytics
                AnalyticsLogger.logRequestEvent(
                    requestResultCode = "444",
                    requestResult = AnalyticsParams.getUserType(),
                    requestResponseDesc = ApiConstant.MSA_HASH_NOT_MATCHED,
                    screenName = callingScreenName,
                    requestType = AnalyticsParams.getNetworkType(),
                    apiEndPoint = "islam/hash/get/sehraftartiming",
                    apiEndPointKey = "jazzecare/1.0.0/getsehraftartimings",
                    additionalParam = ""
                )
                result?.data= null
                return false
            }
            // In signed mode the timings arrive as a JSON string in dataString and are decoded
            // here; the result replaces any data the outer parse held.
            result?.dataString?.let {
                try {
                    data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SehrIftarListResponse::class.java).fromJson(it)
                } catch (e: Exception) {
                }
            }
            result?.data = data
            return true
        }
        return true
    }

    private fun onApiLoadFailed(error: Throwable, callingScreenName: String, listener: OnSeharIftarTimesListener){
        try {
            // HTTP 417 carries a SehrIftarResponse error body whose responseDesc goes to the
            // listener. Any other error passes its HTTP status, or null for a non-HTTP error such
            // as a network IOException.
            if (error is HttpException && error.code() == 417) {
                val type = object : TypeToken<SehrIftarResponse>() {}.type
                // If parsing the error body throws, the catch below only logs it and the listener
                // is never told of the failure.
                val errorResponse: SehrIftarResponse? =
                    Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                listener.onSeharIftarTimesFailure(errorResponse?.responseDesc)
                //  Log Event to Analytics
                AnalyticsLogger.logRequestEvent(
                    requestResultCode = error.code().toString(),
                    requestResult = AnalyticsParams.getUserType(),
                    requestResponseDesc = errorResponse?.responseDesc,
                    screenName = callingScreenName,
                    requestType = AnalyticsParams.getNetworkType(),
                    apiEndPoint = "islam/hash/get/sehraftartiming",
                    apiEndPointKey = "jazzecare/1.0.0/getsehraftartimings", additionalParam = ""
                )
            } else {
                // For example, an HttpException with code 500 sends "500" both to the listener and
                // to analytics. A non-HTTP error sends null to the listener, while analytics falls
                // back to 404.
                listener.onSeharIftarTimesFailure(errorMessage = (error as? HttpException)?.code()?.toString())
                //  Log Event to Analytics
                AnalyticsLogger.logRequestEvent(
                    requestResultCode = (error as? HttpException)?.code()?.toString() ?: HttpURLConnection.HTTP_NOT_FOUND.toString(),
                    requestResult = AnalyticsParams.getUserType(),
                    requestResponseDesc = error.message.toString(),
                    screenName = callingScreenName,
                    requestType = AnalyticsParams.getNetworkType(),
                    apiEndPoint = "islam/hash/get/sehraftartiming",
                    apiEndPointKey = "jazzecare/1.0.0/getsehraftartimings", additionalParam = ""
                )
            }
        }catch (e:Exception){
            // Anything thrown in either branch, including from the listener itself, is only
            // logged.
            logError("Exception", e.message ?: "")
        }
    }

    //Api Call after validating internet connectivity and cache validity & time
    @SuppressLint("CheckResult")
    private fun requestApiCall(
        callingScreenName: String, listener: OnSeharIftarTimesListener,cityId: String?
    ) {

        // The single timestamp for this call. It signs the request and later verifies the
        // response, so it must not be regenerated between the two steps.
        val timeStamp = System.currentTimeMillis().toString()

        val apiAlias =
            "islam/hash/get/sehraftartiming"

        // ApiHelper picks one of the two paths; the analytics events in this class record both
        // strings as fixed values whichever path is used.
        val endPoint = ApiHelper.resolveEndpoint(monoEndPoint = "jazzecare/1.0.0/getsehraftartimings", msaEndPoint = apiAlias)

        val request = createLansalorListRequest(timeStamp,cityId)

        // subscribeOn moves the network work to the IO scheduler and observeOn delivers results to
        // the main thread, so every listener callback from this call runs on the main thread.
        ApiClient.getNewApiClientInstance().serverAPI.getSehrIftarTime(
            endPoint,
            request
        ).compose { application -> application.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe(
                {
                    // The body is read once into a string because signature verification needs the
                    // exact raw text; that same text is then parsed with Moshi.
                    val stringResponse = it.string()
                    val result: SehrIftarResponse? = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SehrIftarResponse::class.java).fromJson(stringResponse)
                    } catch (e:Exception){
                        null
                    }

                    // The first non-empty of the two code fields is used only for analytics; the
                    // success test below reads resultCode and responseCode directly.
                    val finalResultCode : String? = firstNonEmpty(result?.resultCode, result?.responseCode)

                    val finalErrorMsg = firstValidOf(result?.msg,result?.responseDesc)


                    // A body that fails to parse (result null) is reported as a failure.
                    if (result == null || !msaResponseHashMatch(
                            result,
                            stringResponse,
                            finalResultCode,
                            finalErrorMsg,
                            callingScreenName,
                            timeStamp,
                            listener
                        )
                    ) {
                        // on response hash match failure
                        listener.onSeharIftarTimesFailure(errorMessage = context.getString(
                            R.string.error_msg_network))
                        return@subscribe
                    } else {
                        try {
                            val resultCode = result.resultCode
                            // Only this branch counts as success; any code for which isSpecialCode
                            // is false is treated as a server-side failure.
                            if (isSpecialCode(resultCode, result.responseCode)) {
                                loadApiSuccessData(
                                    result = result, callingScreenName = callingScreenName,
                                    finalResultCode = finalResultCode,
                                    listener = listener, cityId = cityId
                                )
                            } else {

                                // Holds the same value as the outer finalErrorMsg, recomputed here
                                // from the now non-null result.
                                val finalErrorMsg = firstValidOf(result.msg, result.responseDesc)
                                // A failing code with no message gives the listener the generic
                                // network error.
                                listener.onSeharIftarTimesFailure(errorMessage =
                                    if (finalErrorMsg.isNotEmptyString()) finalErrorMsg
                                    else context.getString(R.string.error_msg_network))
                                //  Log Event to Analytics
                                AnalyticsLogger.logRequestEvent(
                                    requestResultCode = finalResultCode,
                                    requestResult = AnalyticsParams.getUserType(),
                                    requestResponseDesc = finalErrorMsg,
                                    screenName = callingScreenName,
                                    requestType = AnalyticsParams.getNetworkType(),
                                    apiEndPoint = "islam/hash/get/sehraftartiming",
                                    apiEndPointKey = "jazzecare/1.0.0/getsehraftartimings",
                                    additionalParam = ""
                                )
                            }
                        } catch (e: Exception) {
                            // Exceptions from the listener, caching or analytics in either branch
                            // are only logged, so the listener may already have been called, or
                            // may never be.
                            logError("Exception", e.message ?: "")
                        }
                    }
                },
                {
                    // Every error emitted by the request stream, whether HTTP or not, is routed
                    // here.
                    onApiLoadFailed(
                        it,callingScreenName, listener
                    )
                }
            )
    }

    // Public entry point. The city code comes from the saved location and stays empty when none is
    // set; it forms the cache key and is sent to the API. Online, the checks run in this order:
    // valid cache, safe mode with cache, safe mode without cache, TPS session with cache, stale
    // cache, no cache. With isFromCache true, the valid-cache, safe-mode, TPS and offline branches
    // serve cached data without a call. With it false, those branches call the API instead.
    @SuppressLint("CheckResult")
    fun requestSeharIftarTimeApi(
        isFromCache: Boolean,
        callingScreenName: String, listener: OnSeharIftarTimesListener
    ) {

        val baseSettingModel = PrefUtils.getIslamicSettings(context)
        var cityCode: String = ""

        baseSettingModel?.apply {
            if(baseSettingModel.selectedLocationModel?.city?.cityCode?.isNotEmptyString()==true){
                cityCode=baseSettingModel.selectedLocationModel?.city?.cityCode?:""
            }
        }

       val  key = "key_senr_iftar_time_${cityCode}"


        val apiAlias =
            "islam/hash/get/sehraftartiming"

        var requestDirection = ""

        //Resolving Safe Mode and cache expiration time
        val apiCallsSafeModeCacheTime = resolveApiCacheTime(apiAlias, defaultTime = 0)
        // The first value is the safe-mode config and may be null, which is why every check on it
        // uses a safe call. The second is the cache lifetime passed to getCacheData, which decides
        // isValidTime.
        val apiCallsSafeMode = apiCallsSafeModeCacheTime.first
        val cacheExpirationTime = apiCallsSafeModeCacheTime.second


        val cachedData = NetworkCacheManager.getCacheData(
            context,
            SehrIftarResponse::class.java,
            key = key,
            cacheTime = cacheExpirationTime,
            updateCacheTime = 0
        )
        if(isNetworkAvailable(context)) {
            if (cachedData?.data != null && cachedData.isValidTime) {
                val dataToServe = cachedData.data as SehrIftarResponse
                requestDirection = "cacheValidTime True serve from cache"
                if (isFromCache) {
                    loadCachedData(dataToServe, listener)
                } else {
                    requestApiCall(callingScreenName,listener,cityId = cityCode)
                }

            } else if (apiCallsSafeMode?.safeMode == "1" && cachedData?.data != null) {
                // In safe mode "1", cached data is served even when expired, provided isFromCache
                // is true.
                requestDirection = "SafeMode On serve from cache"
                val dataToServe = cachedData.data as SehrIftarResponse
                if (isFromCache ) {
                    loadCachedData(dataToServe, listener)
                } else {
                    requestApiCall(callingScreenName,listener,cityId=cityCode)
                }

            } else if (apiCallsSafeMode?.safeMode == "1" && cachedData?.data == null) {
                // Safe mode with nothing cached fails at once, without contacting the server.
                listener.onSeharIftarTimesFailure(context.getString(R.string.error_msg_network))
                requestDirection = "SafeMode On serve from remoteConfig"

            } else if (isValidTpsSession(apiAlias) && cachedData?.data != null) {
                // During a TPS session, cached data is preferred the same way, whether it is valid
                // or not.
                requestDirection = "PeakTime serve from cache"
                val dataToServe = cachedData.data as SehrIftarResponse
                if (isFromCache) {
                    loadCachedData(dataToServe, listener)
                } else {
                    requestApiCall(callingScreenName,listener,cityId = cityCode)
                }


            } else if (cachedData?.data != null) {


                // Stale cache outside safe mode and TPS. With isFromCache true, the listener gets
                // the stale data and then the API result, so it can receive two callbacks. For
                // example, with an expired entry, safeMode "0" and no TPS session, there is a
                // success with cached data now, then a second success and a cache rewrite if the
                // call returns verified timings.
                requestDirection = "Api Call \ud83d\udc83"
                val dataToServe = cachedData.data as SehrIftarResponse
                if (isFromCache) {
                    listener.onSeharIftarTimesSuccess(dataToServe)
                }

                requestApiCall(callingScreenName, listener,cityId = cityCode)

            } else {
                // With no cache entry, isFromCache has no effect and the API is always called.
                requestApiCall(callingScreenName,listener,cityId =cityCode)
                requestDirection = "Api Call \ud83d\udc83"
            }


        }else{
            if(cachedData?.data != null){
                // Offline with cache, isFromCache false still attempts the API call rather than
                // serving the cached entry.
                requestDirection = "noInternet serve from cache"
                val dataToServe = cachedData.data as SehrIftarResponse
                if (isFromCache) {
                    loadCachedData(dataToServe, listener)
                } else {
                    requestApiCall(callingScreenName,listener,cityId = cityCode)
                }
            }else{
                // Offline with no cache is the only path that uses the no-connectivity message,
                // and requestDirection stays empty for the log below.
                listener.onSeharIftarTimesFailure(context.getString(R.string.error_msg_no_connectivity))
            }
        }

        // Records which branch was taken for this endpoint, for tracing cache and safe-mode
        // decisions.
        AppLogger.log("safeMode", "\u2705 endpoint \u27a1  \ufe0f islam/hash/get/sehraftartiming  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 " + requestDirection + " \u2705")

    }

}
