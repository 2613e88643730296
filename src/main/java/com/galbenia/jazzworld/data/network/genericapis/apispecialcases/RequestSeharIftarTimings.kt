/*
 * Fetches sehri and iftar timings for the user's saved city and reports the outcome through
 * OnSeharIftarTimesListener, using either a cached response or a signed network request.
 * requestSeharIftarTimeApi is the only public entry point. It reads the cache entry keyed by city,
 * then weighs network state, cache validity, safe mode and the TPS session to serve the cache,
 * call requestApiCall, or report failure. requestApiCall builds the body with
 * createLansalorListRequest, and one millisecond timestamp both signs the request and later
 * verifies the response in msaResponseHashMatch. Accepted responses go to loadApiSuccessData,
 * which notifies the listener and writes the cache entry the next call reads, while stream errors
 * go to onApiLoadFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis.apispecialcases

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
import com.galbenia.jazzworld.appmodels.islamic.request.SehrIftarRequest
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.AppLogger
import app.util.AppUtils
import app.util.AppConstants
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.applyIOSchedulers
import app.util.buildDashboardCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import app.util.resolveEndpoint

/**
 * Holds no fields, so each call reads settings and cache afresh and nothing carries over between
 * requests.
 */
object RequestSeharIftarTimings {
    /**
     * One call to requestSeharIftarTimeApi can produce more than one callback, for example a
     * cached success followed by the network result.
     */
    interface OnSeharIftarTimesListener {
        fun onSeharIftarTimesSuccess(result: SehrIftarResponse)
        /**
         * errorCode differs by path: it can be an empty string, a server description, an HTTP
         * status as text, a localized error message, or null.
         */
        fun onSeharIftarTimesFailure(errorCode: String?)
    }

    /**
     * The city defaults to "1" and the fiqh to AppConstants.Hanfia.hanfia. A non-empty saved
     * cityCode replaces the city. A saved fiqh is considered only when the cached dashboard's
     * islamicConfigurations enables it.
     */
    private fun createLansalorListRequest(timeStamp: String?, context: Context): SehrIftarRequest {
        var hannfiaScholl = AppConstants.Hanfia.hanfia
        var cityId = "1"

        val islamicSehrAftarSetting: IslamicSettingsModel? = PrefUtils.getIslamicSettings(context)

        if (islamicSehrAftarSetting != null) {
            if (islamicSehrAftarSetting.selectedLocationModel?.city?.cityCode != null && AppUtils.isNotEmptyString(islamicSehrAftarSetting.selectedLocationModel?.city?.cityCode)) {
                cityId = islamicSehrAftarSetting.selectedLocationModel?.city?.cityCode ?: ""
            }
            // Only the data field of this entry is checked below, so the dashboard configuration
            // is used whether or not its isValidTime is set.
            val dashboardCache = NetworkCacheManager.getCacheData(
                context, Data::class.java, buildDashboardCacheKey(context), CacheUtils.CacheTime.CACHE_TIME_DASHBOARD, 0L
            )
            if (dashboardCache != null && (dashboardCache.data as Data?) != null && (dashboardCache.data as Data).islamicConfigurations != null) {
                val islamicConfiguration: IslamicConfiguration? = (dashboardCache.data as Data).islamicConfigurations
                if (AppUtils.isNotEmptyString(islamicConfiguration?.fighaFlag)) {
                    // Worked case: with fighaFlag "1", a saved fiqahName and country "Islamic
                    // Republic of Pakistan", the case-insensitive substring match picks fiqahName.
                    // With another country it picks "Shafi". Any other fighaFlag keeps the
                    // default.
                    if (islamicConfiguration?.fighaFlag.equals("1") && AppUtils.isNotEmptyString(islamicSehrAftarSetting.fiqahName) && AppUtils.isNotEmptyString(islamicSehrAftarSetting.fiqahName)) {
                        if (islamicSehrAftarSetting.selectedLocationModel?.countryName?.contains("pakistan", true) == true) {
                            hannfiaScholl = islamicSehrAftarSetting.fiqahName!!
                        } else {
                            hannfiaScholl = "Shafi"
                        }
                    }
                }
            }
        }
        // The third argument stays empty; headers and timeStamp are filled only on the ready path
        // below.
        val seharIftarRequest = SehrIftarRequest(hannfiaScholl, cityId, "")

        seharIftarRequest.requestHeaders = null
        // When AppUtils.isReadyToRequest is false, the plain request is sent with null headers and
        // no timestamp. Otherwise the full request is serialized into requestString and signed
        // into requestConfig. A fresh SehrIftarRequest holding those two values is returned, so
        // the server receives the signed envelope rather than the fields directly.
        if (AppUtils.isReadyToRequest()) {
            seharIftarRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            seharIftarRequest.timeStamp = timeStamp
            val originalMessage = AppUtils.toJsonString(seharIftarRequest)
            // Signing must follow setting timeStamp, because the timestamp is both part of the
            // signed object and the second argument. requestApiCall later passes the same value to
            // msaResponseHashMatch to check the response.
            val configHash: String = AppUtils.signPayload(seharIftarRequest, seharIftarRequest.timeStamp.toString())
            val requestBody = SehrIftarRequest()
            requestBody.requestConfig = configHash
            requestBody.requestString = originalMessage

            return requestBody
        }
        return seharIftarRequest

    }

    /**
     * Reached only after msaResponseHashMatch returned true and AppUtils.isSpecialCode accepted
     * the codes. The listener is notified before caching. The response is stored only when it has
     * at least one timing, so an empty or undecoded list never overwrites an existing cache entry.
     */
    private fun loadApiSuccessData(
        result: SehrIftarResponse,
        callingScreenName: String,
        resultCode: String?,
        listener: OnSeharIftarTimesListener,
        context: Context,
        cityId: String
    ) {
        result.let {
            listener.onSeharIftarTimesSuccess(it)
            var size = 0
            if (it.data != null && it.data!!.sehriftarTimings != null) {
                size = it.data!!.sehriftarTimings!!.size
            }
            if (size > 0) {
                // This is the key requestSeharIftarTimeApi reads, so the entry serves later cache
                // hits for the same cityId. On the ready path the stored object holds the data
                // decoded from dataString.
                NetworkCacheManager.setCacheData(
                    context,
                    it,
                    SehrIftarResponse::class.java,
                    "key_senr_iftar_time_" + cityId
                )
            }
        }
        // Logged for every accepted response, including ones that were not cached.
        AnalyticsLogger.logRequestEvent(
            resultCode,
            AnalyticsParams.getAccountType(),
            AnalyticsParams.getNetworkType(),
            callingScreenName,
            AnalyticsParams.getUserId(),
            "islam/hash/get/sehraftartiming",
            "jazzecare/1.0.0/getsehraftartimings",
            ""
        )
    }

    /**
     * A null response produces no callback.
     */
    private fun loadCachedData(islamicResponse: SehrIftarResponse?, listener: OnSeharIftarTimesListener) {
        islamicResponse?.let {
            listener.onSeharIftarTimesSuccess(it)
        }
    }

    /**
     * Returns true when the client is not ready (plain request), or when the result code is not a
     * special case and the signature verifies; then data is replaced by the decoded dataString.
     * Every false path from a check leaves data null.
     */
    private fun msaResponseHashMatch(
        result: SehrIftarResponse,
        jsonStringResponse: String,
        resultCode: String?,
        errorMsg: String?,
        callingScreenName: String,
        timeStamp: String,
        listener: OnSeharIftarTimesListener,
        context: Context
    ): Boolean {
        // When not ready, data is left untouched and true is returned.
        if (AppUtils.isReadyToRequest()) {
            // A code matched by ApiSpecialCases goes to generalAPiUseCase with the first valid
            // message and is logged. It is then treated as a failure, so the caller reports an
            // empty error to the listener.
            if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context, result.resultCode, result.responseCode,
                    AppUtils.firstValidOf(result.msg, result.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    resultCode,
                    AnalyticsParams.getMsisdn(),
                    errorMsg,
                    callingScreenName,
                    AnalyticsParams.getUserId(),
                    "islam/hash/get/sehraftartiming",
                    "jazzecare/1.0.0/getsehraftartimings",
                    ""
                )
                result.data = null
                return false
            }
            // Verify MSA response signature
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                // On a signature mismatch, the handler receives the generic network error text,
                // and analytics records code "444" with ApiConstant.MSA_HASH_NOT_MATCHED.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getMsisdn(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    callingScreenName,
                    AnalyticsParams.getUserId(),
                    "islam/hash/get/sehraftartiming",
                    "jazzecare/1.0.0/getsehraftartimings",
                    ""
                )
                result.data = null
                return false
            }
            // The verified payload arrives as JSON text in dataString. If that text is null or
            // fails to parse, data becomes null but true is still returned. The caller may then
            // report a success with null data, which loadApiSuccessData does not cache.
            var seharIftarResponseString: SehrIftarListResponse? = null
            result.dataString?.let {
                try {
                    seharIftarResponseString = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SehrIftarListResponse::class.java).fromJson(it)!!
                } catch (ex: Exception) {
                }

            }
            result.data = seharIftarResponseString
            return true
        }
        return true
    }

    /**
     * Handles errors from the request stream. For HTTP 417 the error body is parsed with Gson as a
     * SehrIftarResponse, and its responseDesc, possibly null, goes to the listener. Any other HTTP
     * error sends the status as text. A non-HTTP Throwable sends null to the listener, while
     * analytics records "404".
     */
    private fun onApiLoadFailed(error: Throwable?, callingScreenName: String, listener: OnSeharIftarTimesListener) {
        // If reading or parsing the 417 body throws, the catch only logs it and the listener
        // receives no callback.
        try {
            if (error is HttpException && error.code() == 417) {
                val type: Type = object : TypeToken<SehrIftarResponse?>() {}.type
                val gson = Gson()
                val seharIftarResponse: SehrIftarResponse? =
                    gson.fromJson(error.response()?.errorBody()?.charStream(), type)
                listener.onSeharIftarTimesFailure(seharIftarResponse?.responseDesc)
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getMsisdn(),
                    seharIftarResponse?.responseDesc ?: null,
                    callingScreenName,
                    AnalyticsParams.getUserId(),
                    "islam/hash/get/sehraftartiming",
                    "jazzecare/1.0.0/getsehraftartimings",
                    ""
                )
            } else {
                listener.onSeharIftarTimesFailure((error as? HttpException)?.code()?.toString())
                AnalyticsLogger.logRequestEvent(
                    (error as? HttpException)?.code()?.toString() ?: "404",
                    AnalyticsParams.getMsisdn(),
                    error?.message.toString(),
                    callingScreenName,
                    AnalyticsParams.getUserId(),
                    "islam/hash/get/sehraftartiming",
                    "jazzecare/1.0.0/getsehraftartimings",
                    ""
                )
            }
        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message ?: "")
        }
    }

    @SuppressLint("CheckResult")
    private fun requestApiCall(
        callingScreenName: String, listener: OnSeharIftarTimesListener, context: Context, cityId: String
    ) {
        // Made once per call. It goes into the signed request and is later the verification
        // argument for the response signature, so the two uses must share this value.
        val timeStampForApiUrl = System.currentTimeMillis().toString() + ""
        val endpointDataPair = resolveEndpoint(
            "jazzecare/1.0.0/getsehraftartimings",
            "islam/hash/get/sehraftartiming"
        )
        val endpointUrl = endpointDataPair
        // Call the API
        val seharIfter =
            ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getSehrIftarTime(endpointUrl, createLansalorListRequest(timeStampForApiUrl, context))
                .compose(applyIOSchedulers())
        // The body is read once into a string, because the same text is needed for Moshi decoding
        // and for signature verification.
        seharIfter.subscribe({ response: ResponseBody ->
            val jsonStringResponse = response.string()
            var seharIftarResponse: SehrIftarResponse? = null
            try {
                // A parse failure leaves seharIftarResponse null, and the check below then reports
                // a failure with an empty error.
                seharIftarResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SehrIftarResponse::class.java).fromJson(jsonStringResponse)!!
            } catch (ex: Exception) {
            }

            // Both values are computed from the outer response before dataString is decoded. They
            // are used for analytics and passed to msaResponseHashMatch for its logging.
            val resultCode: String? =
                AppUtils.firstNonEmpty(seharIftarResponse?.resultCode, seharIftarResponse?.responseCode)
            val errorMsg: String? = AppUtils.firstValidOf(seharIftarResponse?.msg, seharIftarResponse?.responseDesc)

            if (seharIftarResponse == null || !msaResponseHashMatch(
                    seharIftarResponse,
                    jsonStringResponse,
                    resultCode,
                    errorMsg,
                    callingScreenName,
                    timeStampForApiUrl,
                    listener,
                    context
                )
            ) {
                listener.onSeharIftarTimesFailure("")
                return@subscribe
            }
            try {
                // AppUtils.isSpecialCode decides the outcome here. True routes to
                // loadApiSuccessData. False reports the server message or, when that is empty, the
                // generic network error.
                if (AppUtils.isSpecialCode(
                        seharIftarResponse.resultCode,
                        seharIftarResponse.responseCode
                    )
                ) {
                    loadApiSuccessData(
                        seharIftarResponse,
                        callingScreenName,
                        resultCode,
                        listener,
                        context,
                        cityId
                    )
                } else {
                    val errorDesc = AppUtils.firstValidOf(seharIftarResponse.msg, seharIftarResponse.responseDesc)
                    // An empty description gives the listener the generic network error.
                    listener.onSeharIftarTimesFailure(
                        if (AppUtils.isNotEmptyString(errorDesc)) errorDesc
                        else context.getString(R.string.error_msg_network)
                    )
                    AnalyticsLogger.logRequestEvent(
                        resultCode,
                        AnalyticsParams.getMsisdn(),
                        errorMsg,
                        callingScreenName,
                        AnalyticsParams.getUserId(),
                        "islam/hash/get/sehraftartiming",
                        "jazzecare/1.0.0/getsehraftartimings",
                        ""
                    )
                }
            } catch (ex: Exception) {
                // Exceptions thrown by the listener, caching or logging are only logged, and no
                // further callback is made.
                AppLogger.logError("Exception", ex.message ?: "")
            }
        }) { error ->
            onApiLoadFailed(error, callingScreenName, listener)
        }
    }

    /**
     * isFromCache chooses whether usable cached data answers the caller or a network request is
     * made. Most branches do exactly one of the two, but the final online branch can do both.
     */
    @SuppressLint("CheckResult")
    fun requestSeharIftarTimeApi(
        context: Context,
        isFromCache: Boolean, callingScreenName: String, listener: OnSeharIftarTimesListener
    ) {

        var isCacheValidMsg = ""
        val islamicSettingsModel: IslamicSettingsModel? = PrefUtils.getIslamicSettings(context)
        // Without a saved city this stays empty, giving the cache key "key_senr_iftar_time_". The
        // request built in createLansalorListRequest defaults to city "1" instead.
        var cityId = ""
        if (islamicSettingsModel != null) {
            if (islamicSettingsModel.selectedLocationModel?.city?.cityCode != null && AppUtils.isNotEmptyString(
                    islamicSettingsModel.selectedLocationModel?.city?.cityCode
                )
            ) {
                cityId = islamicSettingsModel.selectedLocationModel?.city?.cityCode ?: ""
            }
        }
        val seharIftarCachkey = "key_senr_iftar_time_" + cityId

        // The first value carries the safe-mode flag. The second is the comparison time passed to
        // getCacheData, which determines cacheData.isValidTime.
        val (safeModeResponse, timeToCompare) = resolveApiCacheTime(
            "islam/hash/get/sehraftartiming",
            CacheUtils.CacheTime.CACHE_SEHR_IFTAR_TIME
        )
        val cacheData =
            NetworkCacheManager.getCacheData(
                context,
                SehrIftarResponse::class.java,
                seharIftarCachkey,
                timeToCompare,
                0
            )
        // The online checks run in this order: a valid cache entry, then safe mode, then an active
        // TPS session, then a plain network call. For a valid entry, isFromCache true serves the
        // cache with no request, and false makes the request with no cached callback.
        if (AppUtils.isNetworkAvailable(context)) {
            if (cacheData?.data != null && cacheData.isValidTime) {
                isCacheValidMsg = "cacheValidTime True serve from cache"
                val islamicResponse = cacheData.data as SehrIftarResponse
                if (isFromCache) {
                    loadCachedData(islamicResponse, listener)
                } else {
                    requestApiCall(callingScreenName, listener, context, cityId)
                }
            } else if (safeModeResponse?.safeMode.equals("1")) {
                // safeMode must equal "1", and a null safeModeResponse or flag fails that test.
                // With safe mode on, cached data is used even if expired. With no cached data the
                // caller gets the network error and no request is made.
                if (cacheData?.data != null) {
                    isCacheValidMsg = "SafeMode On serve from cache"
                    val islamicResponse = cacheData.data as SehrIftarResponse
                    var serveFromCache = cacheData.isValidTime
                    serveFromCache = true
                    // serveFromCache is true here in every case, so only isFromCache decides
                    // between the cached callback and the network request; the same holds in the
                    // branches below.
                    if (serveFromCache && isFromCache) {
                        loadCachedData(islamicResponse, listener)
                    } else {
                        if (serveFromCache) {
                            requestApiCall(callingScreenName, listener, context, cityId)
                        }
                    }
                } else {
                    isCacheValidMsg = "SafeMode On serve from remoteConfig"
                    listener.onSeharIftarTimesFailure(context.getString(R.string.error_msg_network))
                }

            } else if (isValidTpsSession("islam/hash/get/sehraftartiming") && cacheData?.data != null) {
                // Reached only when the TPS session check passes and cached data exists; as in
                // safe mode, expired data is used.
                isCacheValidMsg = "PeakTime serve from cache"
                val islamicResponse = cacheData.data as SehrIftarResponse
                var serveFromCache = cacheData.isValidTime
                serveFromCache = true
                if (serveFromCache && isFromCache) {
                    loadCachedData(islamicResponse, listener)
                } else {
                    if (serveFromCache) {
                        requestApiCall(callingScreenName, listener, context, cityId)
                    }
                }
            } else {
                isCacheValidMsg = "Api Call \uD83D\uDC83"
                // With cached data of any age and isFromCache true, the listener is answered from
                // cache at once and the request still follows. The listener can then receive two
                // callbacks, such as a cached success followed by a network failure.
                cacheData?.data?.let {
                    val islamicResponse = it as SehrIftarResponse
                    var serveFromCache = cacheData.isValidTime
                    serveFromCache = true
                    if (serveFromCache && isFromCache) {
                        listener.onSeharIftarTimesSuccess(islamicResponse)
                    }
                }
                requestApiCall(callingScreenName, listener, context, cityId)
            }

        } else {
            // When offline, cached data of any age is served if isFromCache is true. Otherwise
            // requestApiCall is still invoked, and its outcome arrives through the response
            // handler or onApiLoadFailed.
            if (cacheData?.data != null) {
                isCacheValidMsg = "noInternet serve from cache"
                val islamicResponse = cacheData.data as SehrIftarResponse
                var serveFromCache = cacheData.isValidTime
                serveFromCache = true
                if (serveFromCache && isFromCache) {
                    loadCachedData(islamicResponse, listener)
                } else {
                    if (serveFromCache) {
                        requestApiCall(callingScreenName, listener, context, cityId)
                    }
                }
            } else {
                // This branch leaves isCacheValidMsg empty, so the status log below ends with no
                // reason text.
                listener.onSeharIftarTimesFailure(context.getString(R.string.error_msg_no_connectivity))
            }
        }

        // Logs the chosen branch once per call, whichever path was taken.
        AppLogger.logInfo(
            "safeMode",
            "\u2705 endpoint \u27a1  \ufe0f islam/hash/get/sehraftartiming  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 " + isCacheValidMsg + " \u2705"
        )
    }
}
