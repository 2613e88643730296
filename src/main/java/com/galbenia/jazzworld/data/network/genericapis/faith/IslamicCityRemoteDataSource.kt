/*
 * Fetches the list of cities for the Islamic features and passes it to an IslamicCityListeners
 * callback, taking it from the local cache, a bundled stub or a network call. requestIslamicCity
 * is the only entry point: it reads the cached IslamicCityListResponse under "key_islamic_city"
 * and picks one source through an ordered when. requestApiCall builds its body with
 * createIslamicCityRequest, sends it and checks the reply through msaResponseHashMatch before
 * loading it. A list from any source is set on AppStateHolder and then given to the listener as a
 * copy, but only the API path writes the cache. Failures reach the listener as one message string,
 * and most API outcomes are also logged to Analytics under both endpoint paths.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.AppLogger
import app.util.ApiHelper
import app.util.AppUtils
import com.galbenia.jazzworld.utils.AppStateHolder
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import io.reactivex.rxjava3.schedulers.Schedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.request.IslamicCityRequest
import com.galbenia.jazzworld.appmodels.islamic.response.IslamicCityListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.IslamicCityResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICities
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import android.annotation.SuppressLint
import android.content.Context
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The Context serves connectivity checks, string resources, cache access and request headers.
 */
class IslamicCityRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Online, the first matching branch wins, in this order: a fresh cache, safe mode with a
     * cache, safe mode without a cache, a TPS session with a cache, and otherwise the API. For
     * example, safeMode "1" together with a fresh cache takes the first branch, not a safe-mode
     * one. Offline, any cached list is served and a missing cache yields the no-connectivity
     * message.
     */
    fun requestIslamicCity(listeners: IslamicCityListeners) {

        // Destructures the nullable safe-mode settings and the cache lifetime for this endpoint,
        // which falls back to CACHE_ISLAMIC_CITY.
        val(safeModeObject,cacheTime) = resolveApiCacheTime(
            endPoint = "general/hash/get/cities",
            defaultTime = CacheUtils.CacheTime.CACHE_ISLAMIC_CITY
        )
        // Read once up front, so every branch, online or offline, works from this same entry,
        // which may be null.
        val cacheData = NetworkCacheManager.getCacheData(
            context, IslamicCityListResponse::class.java,
            "key_islamic_city", cacheTime, 0L
        )
        // Only feeds the debug log at the end and has no effect on which path runs.
        var requestStatus = ""
        if (AppUtils.isNetworkAvailable(context)) {
            when {
                cacheData?.data != null && cacheData.isValidTime() -> {
                    val islamicCitiesResponse = cacheData.data as IslamicCityListResponse
                    loadCachedData(islamicCitiesResponse, listeners)
                    requestStatus = "cacheValidTime True serve from cache"
                }
                safeModeObject?.safeMode == "1" && cacheData?.data != null -> {
                    val islamicCitiesResponse = cacheData.data as IslamicCityListResponse
                    // isValidTime() is used as a plain Boolean in the first branch, so this safe
                    // call always runs its let, and safe mode serves the cache whatever its age.
                    cacheData.isValidTime()?.let {
                        loadCachedData(islamicCitiesResponse, listeners)
                    }
                    requestStatus = "SafeMode On serve from cache"
                }
                safeModeObject?.safeMode == "1" && cacheData?.data == null -> {
                    val isLocalHardCodedVersionContains =
                        safeModeObject?.noHardCodedVersions?.contains("3.3.4.2", true) ?: false
                    var stubResponse: String? = ""
                    if (!isLocalHardCodedVersionContains) {
                        stubResponse = stubAPICities()
                    }
                    var islamicCitiesResponse: IslamicCityListResponse? = null
                    // An empty or malformed stub fails to parse, leaves the response null and is
                    // reported to the listener as a network error.
                    try {
                        islamicCitiesResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IslamicCityListResponse::class.java).fromJson(stubResponse)!!
                    } catch (ex: Exception) {
                        listeners.onFailed(context.getString(R.string.error_msg_network))
                    }
                    AppLogger.logDebug("safeMode","stubKey stubLocalCities noHardCodedVersions($safeModeObject) ${isLocalHardCodedVersionContains} stub value from LOCAL => $islamicCitiesResponse")
                    // loadCachedData ignores a null response, so a failed stub parse ends with
                    // only the onFailed call above.
                    loadCachedData(islamicCitiesResponse, listeners)
                    requestStatus = "SafeMode On serve from remoteConfig"
                }
                // Reached only when safe mode is not "1". With a TPS session active and any cache
                // present, the cached list is served whatever its age, as in the safe-mode branch.
                isValidTpsSession(endPoint = "general/hash/get/cities") && cacheData?.data != null -> {
                    val islamicCitiesResponse = if (cacheData!= null) cacheData.data as IslamicCityListResponse else null
                    cacheData?.isValidTime()?.let {
                        loadCachedData(islamicCitiesResponse, listeners)
                    }
                    requestStatus = "PeakTime serve from cache"
                }
                else -> {
                    // Cached data is only checked here; the list is served from the API response
                    if (cacheData?.data != null) {
                        val islamicCitiesResponse = cacheData.data as IslamicCityListResponse
                        cacheData.isValidTime()
                    }
                    // The API answers asynchronously, so the status logged below is written before
                    // any response arrives.
                    requestApiCall(listeners)
                    requestStatus = "Api Call \ud83d\udc83"
                }
            }
        } else {
            // Offline, the cached list is served through the same let pattern, so its age is not
            // enforced here.
            if (cacheData?.data == null) {
                context.getString(R.string.error_msg_no_connectivity)
                listeners.onFailed(context.getString(R.string.error_msg_no_connectivity))
            } else {
                val islamicCitiesResponse = cacheData.data as IslamicCityListResponse
                cacheData.isValidTime()?.let {
                    loadCachedData(islamicCitiesResponse, listeners)
                }
                requestStatus = "noInternet serve from cache"
            }
        }
        AppLogger.logDebug("safeMode","\u2705 endpoint \u27a1  \ufe0f general/hash/get/cities  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 $requestStatus \u2705")
    }

    @SuppressLint("CheckResult")
    private fun requestApiCall(listeners: IslamicCityListeners) {
        // This one timestamp string is used both to sign the request and to verify the response
        // signature, so both sides must take it from here.
        val timestamp = System.currentTimeMillis()
        val timeStamp = timestamp.toString()
        // ApiHelper picks one of the two endpoint paths, and Analytics events below name both of
        // them.
        val endpoint = ApiHelper.resolveEndpoint("jazzecare/1.0.0/getcities", "general/hash/get/cities")
        val islamicCityRequest = createIslamicCityRequest(timeStamp)
        ApiClient.getNewApiClientInstance().getServerAPI()
            .getIslamicCities(endpoint, islamicCityRequest)
            .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                // The network work runs on the io scheduler and results are observed on the main
                // thread, so every listener callback from this path runs on the main thread.
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    val observable: Observable<ResponseBody> =
                        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    return observable
                }
            })
            .subscribe({ response ->
                val json = response.string()
                // A body that fails to parse as IslamicCityResponse becomes null here and is not
                // reported through the error callback.
                val result: IslamicCityResponse? = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IslamicCityResponse::class.java).fromJson(json)!!
                } catch (ex: Exception) {
                    null
                }
                // Takes the code and the message from whichever of the two field pairs the server
                // filled, so either naming is accepted.
                val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                // On a false return, msaResponseHashMatch has already cleared result.data and
                // logged the event, and this branch only reports a message.
                if (msaResponseHashMatch(result = result!!, jsonStringResponse = json, finalResultCode = finalResultCode, finalErrorMsg = finalErrorMsg, timeStamp= timeStamp)) {
                    // isSpecialCode on either code selects the success path. With the feature on,
                    // result.data here is the object that msaResponseHashMatch re-parsed from
                    // dataString.
                    if (AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
                        if (result.data != null && result.data?.citiesList != null) {
                            loadApiSuccessData(result,finalResultCode,listeners)
                        }
                    } else {
                        // Any other code is a server-side rejection. Its message goes to the
                        // listener only when it is non-empty, and the event is logged either way.
                        val resultMsg = AppUtils.firstValidOf(result.msg,result.responseDesc)

                        if (AppUtils.isNotEmptyString(
                                resultMsg)
                        ) {
                            listeners.onFailed(resultMsg)
                        }
                        Analytics.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.getRequestFlow(),
                            finalErrorMsg,
                            AppConfig.getEnvironment(),
                            AnalyticsParams.getDeviceModel(),
                            "general/hash/get/cities",
                            "jazzecare/1.0.0/getcities",
                            ""
                        )
                    }
                } else {
                    // Falls back to the generic network message when the server sent none, so the
                    // listener still hears of the failure.
                    var msg = AppUtils.firstValidOf(result.msg, result.responseDesc)
                    if (msg.isNullOrEmpty()) {
                        msg = context.getString(R.string.error_msg_network)
                    }
                    if (AppUtils.isNotEmptyString(msg))
                        listeners.onFailed(msg)
                }
            }, { error ->
                onApiLoadFailed(error, listeners)
            })
    }

    /**
     * Returns true when the feature flag is off, or when the code is not an invalid-session code
     * and the signature over the raw JSON and request timestamp verifies.
     */
    private fun msaResponseHashMatch(
        result: IslamicCityResponse,
        jsonStringResponse: String,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String
    ): Boolean {
        var isMatch = false

        if (AppUtils.isFeatureEnabled()) {
            if (result != null) {
                // An invalid-session code is handed with its message to
                // ApiSpecialCases.generalAPiUseCase and logged, and the signature is then not
                // checked at all.
                val isInvalidSessionCode = ApiSpecialCases.isResultCodeMatch(
                    resultCode = result.resultCode,
                    responseCode = result.responseCode
                )
                if (isInvalidSessionCode) {
                    val finalResultMsg = AppUtils.firstValidOf(result.msg,result.responseDesc)
                    ApiSpecialCases.generalAPiUseCase(
                        context,
                        result.resultCode,
                        result.responseCode,
                        finalResultMsg
                    )
                    Analytics.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.getRequestFlow(),
                        finalErrorMsg,
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getDeviceModel(),
                        "general/hash/get/cities",
                        "jazzecare/1.0.0/getcities",
                        ""
                    )
                    // The caller holds the same response object, so clearing data here leaves no
                    // list on it after a false return.
                    result.data = null
                    isMatch = false
                    return isMatch
                }
            }

            // The raw body text, not the parsed object, is verified against the request timestamp,
            // so the string must reach this point unchanged.
            isMatch = AppUtils.verifyResponseSignature(
                jsonStringResponse,
                timeStamp)
            if (!isMatch){
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                // Logged with the fixed code "444" and ApiConstant.MSA_HASH_NOT_MATCHED instead of
                // the server's own code and message.
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.getRequestFlow(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getDeviceModel(),
                    "general/hash/get/cities",
                    "jazzecare/1.0.0/getcities",
                    ""
                )
                result.data = null
                isMatch = false
                return isMatch
            } else {
                if (result != null) {
                    // On a verified response the list comes from the dataString field, parsed as
                    // IslamicCityListResponse. This replaces any data from the first parse, and a
                    // missing or malformed dataString leaves data null.
                    val dataString = result.dataString.takeIf { it != null }
                    var dataInfo: IslamicCityListResponse? = null
                    if (dataString != null) {
                        try {
                            dataInfo = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IslamicCityListResponse::class.java).fromJson(dataString)!!
                        } catch (ex: Exception) {
                        }
                    }
                    result.data = dataInfo
                }
                isMatch = true
                return isMatch
            }
        }
        // With the feature off, every response counts as matched and result.data keeps whatever
        // the first parse produced.
        return true
    }

    /**
     * Maps a stream error to one listener message and one Analytics event. An HTTP 417 has its
     * error body read with Gson as IslamicCityResponse, and its responseDesc is shown. Any other
     * HttpException with a non-empty message shows that message and logs its status code. All
     * remaining errors, for example an IOException, show the generic network message and are
     * logged as "404".
     */
    private fun onApiLoadFailed(error: Throwable, listeners: IslamicCityListeners) {
        try {
            if (error is HttpException && error.code() == 417) {
                val exception: HttpException = error
                val type = object : TypeToken<IslamicCityResponse>() {}.type
                val islamicCityResponse: IslamicCityResponse? =
                    Gson().fromJson(exception.response()?.errorBody()?.charStream(), type)
                listeners.onFailed(islamicCityResponse?.responseDesc!!)
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getRequestFlow(),
                    islamicCityResponse?.responseDesc!!,
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getDeviceModel(),
                    "general/hash/get/cities",
                    "jazzecare/1.0.0/getcities",
                    ""
                )
            } else {
                val errorMsg = error.message
                if (AppUtils.isNotEmptyString(errorMsg) && error is HttpException) {
                    listeners.onFailed(
                        (error.message)!!
                    )
                    Analytics.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getRequestFlow(),
                        error.message.toString(),
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getDeviceModel(),
                        "general/hash/get/cities",
                        "jazzecare/1.0.0/getcities",
                        ""
                    )
                } else {
                    listeners.onFailed(context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent(
                        "404",
                        AnalyticsParams.getRequestFlow(),
                        error.message.toString(),
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getDeviceModel(),
                        "general/hash/get/cities",
                        "jazzecare/1.0.0/getcities",
                        ""
                    )
                }
            }
        } catch (ex: Exception) {
            // Anything thrown above, such as a 417 body without responseDesc reaching !!, is only
            // logged here, and the listener is not called.
            AppLogger.logError("Exception", ex.message ?: "")
        }
    }

    /**
     * With the feature on, the filled request is serialized into requestString and signed into
     * requestConfig. A fresh IslamicCityRequest carrying only those two fields is then returned.
     * With the feature off, the bare request with null headers and no timestamp is returned.
     */
    private fun createIslamicCityRequest(timeStamp: String): IslamicCityRequest {
        val islamicCityRequest = IslamicCityRequest()
        islamicCityRequest.requestHeaders = null
        if (AppUtils.isFeatureEnabled()) {
            val requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            islamicCityRequest.requestHeaders = requestHeaders

            islamicCityRequest.timeStamp = timeStamp
            // Serialization comes after the headers and timestamp are set. signPayload receives
            // the same timestamp that msaResponseHashMatch later verifies against.
            var requestString = AppUtils.toJsonString(islamicCityRequest)
            var requestConfig = AppUtils.signPayload(
                islamicCityRequest,
                islamicCityRequest.timeStamp.toString()
            )
            val securedRequest = IslamicCityRequest()
            securedRequest.requestConfig = requestConfig
            securedRequest.requestString = requestString
            return securedRequest

        } else {
            return islamicCityRequest
        }
    }

    private fun loadApiSuccessData(
        result: IslamicCityResponse,
        finalResultCode: String,
        listeners: IslamicCityListeners
    ) {
        // A successful list is published to AppStateHolder, handed to the listener as a new ArrayList
        // copy and then cached under the shared key.
        if (result.data != null && result.data?.citiesList != null) {
            AppStateHolder.getInstance().setIslamicCities(result.data?.citiesList!!)
            listeners.onSuccess(ArrayList(result.data?.citiesList!!))

            NetworkCacheManager.setCacheData(
                context,
                result.data!!,
                IslamicCityListResponse::class.java,
                "key_islamic_city"
            )
        }
        // Logged every time this runs, even when no list was loaded. This event puts the user
        // category and session token in the fields that other events use for request flow and
        // error message.
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getUserCategory(),
            AnalyticsParams.getSessionToken(),
            AppConfig.getEnvironment(),
            AnalyticsParams.getDeviceModel(),
            "general/hash/get/cities",
            "jazzecare/1.0.0/getcities",
            ""
        )
    }

    /**
     * Serves every cache and stub path. It does nothing when the response or its citiesList is
     * null, and unlike loadApiSuccessData it never writes the cache or logs to Analytics.
     */
    private fun loadCachedData(
        islamicCitiesResponse: IslamicCityListResponse?,
        listeners: IslamicCityListeners
    ) {
        if (islamicCitiesResponse != null) {
            if (islamicCitiesResponse.citiesList != null) {
                AppStateHolder.getInstance().setIslamicCities(islamicCitiesResponse.citiesList)
                listeners.onSuccess(ArrayList(islamicCitiesResponse.citiesList))
            }
        }
    }
}
