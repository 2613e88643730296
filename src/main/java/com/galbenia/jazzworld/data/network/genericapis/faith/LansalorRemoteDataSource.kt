/*
 * Supplies the lansalor list to a LansalorListeners callback, choosing between a cached response,
 * a bundled stub and a signed network request. requestForLansalor reads the cache entry under
 * "key_lansalor_list_api" and the safe-mode settings, then either hands cached or stub data to
 * loadCachedData or starts requestApiCall. The network path builds its body with
 * createLansalorListRequest, checks and unwraps the reply with msaResponseHashMatch, and on
 * success lets loadApiSuccessData deliver the list and overwrite that same cache key. Failures
 * reach listener.onFailed as a message, and most outcomes are also sent to AnalyticsLogger.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.data.appmodels.islamic.request.LansalorListRequest
import com.galbenia.jazzworld.appmodels.islamic.response.LansalorListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.LansalorResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPITasbeh
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.net.HttpURLConnection
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

/**
 * Loads the lansalor list from cache, a bundled stub or the network, and reports through
 * LansalorListeners.
 */
class LansalorRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Picks one source per call, tested in this order when online: an unexpired cache entry, then
     * any cache entry while safe mode is "1", then the bundled stub while safe mode is "1" and
     * nothing is cached, then any cache entry during a valid TPS session, and otherwise the
     * network. Offline, any cached entry is served whatever its age, or else onFailed gets the
     * no-connectivity message. For example, an expired entry with safe mode "0" and no TPS session
     * falls through to requestApiCall.
     */
    fun requestForLansalor(listener: LansalorListeners) {
        val cachedResponse: CacheData<Any?>?
        var listResponse: LansalorListResponse? = null
        val peakTimeData: ApiCallsSafeMode?
        val peakTimeMinutes: Long
        val endpoint = "islam/get/tasbeh"
        // The pair holds the safe-mode settings first and the cache lifetime in minutes second,
        // and those minutes are passed to getCacheData below.
        val cacheTime = resolveApiCacheTime(endpoint, CacheUtils.CacheTime.CACHE_LANSALOR_LIST)
        peakTimeData = cacheTime.first
        peakTimeMinutes = cacheTime.second
        cachedResponse = NetworkCacheManager.getCacheData(
            context,
            LansalorListResponse::class.java,
            "key_lansalor_list_api",
            peakTimeMinutes,
            0L
        )
        // Only a label for the log line at the end. It does not affect which source is used.
        var safeMode = ""
        if (AppUtils.isNetworkAvailable(context)) {
            if (cachedResponse?.getData() != null && cachedResponse.isValidTime()) {
                loadCachedData(cachedResponse.getData() as LansalorListResponse, listener)
                safeMode = "cacheValidTime True serve from cache"
            } else if (peakTimeData?.getSafeMode().equals("1") && cachedResponse?.getData() != null) {
                val data = cachedResponse.getData() as LansalorListResponse
                val validTime = cachedResponse.isValidTime()
                loadCachedData(data, listener)
                safeMode = "SafeMode On serve from cache"
            } else if (peakTimeData?.getSafeMode().equals("1") && cachedResponse?.getData() == null) {
                // Checks whether the configured list contains that exact version text, ignoring
                // case. A missing safe-mode object or list counts as not listed.
                val noHardCodedVersions: Boolean = peakTimeData?.getNoHardCodedVersions()?.contains("3.3.4.2", ignoreCase = true) ?: false
                // Versions listed as excluded get no bundled stub response
                val stubKey = if (noHardCodedVersions) "" else stubAPITasbeh()
                // Any parse failure, including a null result hit by !!, is swallowed, so
                // listResponse stays null and loadCachedData then makes no listener call.
                try {
                    listResponse = Gson().getAdapter(LansalorListResponse::class.java).fromJson(stubKey)!!
                } catch (_: Exception) {
                }
                AppLogger.log("safeMode", "stubKey stubLocalTasbeh noHardCodedVersions($peakTimeData) $noHardCodedVersions stub value from LOCAL => $listResponse")
                loadCachedData(listResponse, listener)
                safeMode = "SafeMode On serve from remoteConfig"
            } else if (isValidTpsSession(endpoint) && (cachedResponse?.getData() ?: listResponse) != null) {
                val data = cachedResponse!!.getData() as LansalorListResponse
                val validTime = cachedResponse.isValidTime()
                loadCachedData(data, listener)
                safeMode = "PeakTime serve from cache"
            } else {
                val data = cachedResponse?.getData()
                if (null != data) {
                    val cachedList = data as LansalorListResponse
                    val validTime = cachedResponse?.isValidTime()
                }
                // The cached value read above is not delivered here. Only the network result
                // reaches the listener.
                requestApiCall(listener)
                safeMode = "Api Call \ud83d\udc83"
            }
        } else if ((cachedResponse?.getData() ?: listResponse) != null) {
            val data = cachedResponse!!.getData() as LansalorListResponse
            val valid = cachedResponse.isValidTime()
            loadCachedData(data, listener)
            safeMode = "noInternet serve from cache"
        } else {
            context.getString(AppResources.string.error_msg_no_connectivity)
            listener.onFailed(context.getString(AppResources.string.error_msg_no_connectivity))
        }

        AppLogger.log("safeMode", "\u2705 endpoint \u27a1  \ufe0f $endpoint  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 $safeMode \u2705")
    }

    /**
     * Calls onSuccess only when both the response and its list are non-null. Otherwise the
     * listener is not called at all.
     */
    private fun loadCachedData(data: LansalorListResponse?, listener: LansalorListeners) {
        data?.lansalorList?.let { listener.onSuccess(it) }
    }

    /**
     * Sends the signed request and routes the reply through body parsing, then
     * msaResponseHashMatch, then success or failure handling. Subscription errors go to
     * onApiLoadFailed.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(listener: LansalorListeners) {
        // The same timestamp is signed into the request and later used to verify the response
        // signature, so both must use this one value.
        val timeStamp = System.currentTimeMillis()
        val apiEndpoint = "jazzecare/1.0.0/gettasbeeh"
        val endpoint = "islam/get/tasbeh"
        val apiInterface = ApiClient.getNewApiClientInstance().serverAPI
        val request = createLansalorListRequest(timeStamp.toString())

        apiInterface.getLansalorList(
            ApiHelper.resolveEndpoint(
                apiEndpoint,
                endpoint
            ),
            request
        )
            .compose<ResponseBody> {
                // Network work runs on the io scheduler, while the callbacks below, and so every
                // listener call, run on the Android main thread.
                it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe({ responseBody ->
                run {
                    val jsonStringResponse = responseBody.string()
                    // A body that fails to parse as LansalorResponse yields null here instead of
                    // throwing.
                    val result = try {
                        Gson()
                            .getAdapter(LansalorResponse::class.java)
                            .fromJson(jsonStringResponse)!!
                    } catch (_: Exception) {
                        null
                    }

                    val finalResultCode = AppUtils.resolveResultCode(result?.resultCode, result?.responseCode)
                    val finalErrorMsg = AppUtils.resolveErrorMessage(result?.msg, result?.responseDesc)
                    // This must run before the success check. When MSA is on, it replaces
                    // result.data with the list parsed from dataString, and a false return stops
                    // processing after the generic network error is reported.
                    if (!msaResponseHashMatch(
                            result!!,
                            finalResultCode,
                            finalErrorMsg,
                            jsonStringResponse,
                            timeStamp.toString()
                        )
                    ) {
                        listener.onFailed(context.getString(AppResources.string.error_msg_network))
                        return@run
                    }
                    if (AppUtils.isSuccessCode(result.resultCode, result.responseCode)) {
                        loadApiSuccessData(result, finalResultCode, listener)
                    } else {
                        // onFailed is called only when a non-empty message can be resolved, but
                        // the analytics event is logged either way.
                        AppUtils.resolveErrorMessage(result.msg, result.responseDesc).takeIf { AppUtils.isNotEmptyString(it) }
                            ?.let { listener.onFailed(it) }
                        AnalyticsLogger.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.getMsisdn(),
                            finalErrorMsg,
                            AppConfig.getAppLanguage(),
                            AnalyticsParams.getSessionToken(),
                            endpoint,
                            apiEndpoint,
                            ""
                        )
                    }
                }
            }, { error ->
                onApiLoadFailed(error, listener)
            })
    }

    /**
     * Without MSA, the request goes out empty with null headers. With MSA, headers and timestamp
     * are filled in, the whole object is serialized to dataString and signed, and then a fresh
     * request carrying only the serialized text and the signature is returned.
     */
    private fun createLansalorListRequest(timeStamp: String): LansalorListRequest {
        var requestHeaders: RequestHeadersMSA?
        var request = LansalorListRequest()
        request.requestHeaders = null
        val dataString: String
        val sig: String
        if (AppUtils.isMsaEnabled()) {
            requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.requestHeaders = requestHeaders
            request.timeStamp = timeStamp
            dataString = AppUtils.toJsonString(request)
            sig = AppUtils.signPayload(request, request.timeStamp.toString())
            // Because the object is replaced, the headers and timestamp travel only inside
            // requestString, not as separate fields.
            request = LansalorListRequest()
            request.requestString = dataString
            request.requestConfig = sig
        }
        return request
    }

    private fun loadApiSuccessData(
        result: LansalorResponse?,
        finalResultCode: String,
        listener: LansalorListeners
    ) {
        // Only a non-empty list is delivered and cached. An empty or missing list gets no listener
        // call but is still logged below.
        if (null != result?.data && result.data?.lansalorList != null && result.data?.lansalorList!!.isNotEmpty()) {
            listener.onSuccess(result.data?.lansalorList)
            // Writes under the same key that requestForLansalor reads, so later calls can be
            // served from this entry.
            NetworkCacheManager.setCacheData(
                context,
                result.data,
                LansalorListResponse::class.java,
                "key_lansalor_list_api"
            )
        }
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getLoginType(),
            AnalyticsParams.getDeviceId(),
            AppConfig.getAppLanguage(),
            AnalyticsParams.getSessionToken(),
            "islam/get/tasbeh",
            "jazzecare/1.0.0/gettasbeeh",
            ""
        )
    }

    private fun onApiLoadFailed(error: Throwable, listener: LansalorListeners) {
        // An error that is not an HttpException fails the cast and lands in the catch block, which
        // reports the generic network message and logs a 404 code to analytics.
        try {
            // A 417 body is parsed as LansalorResponse so the server's responseDesc can be shown. A
            // missing description throws and also falls through to the catch block.
            if ((error as HttpException).code() == 417) {
                val type = object : TypeToken<LansalorResponse>() {}.type
                val result =
                    Gson().fromJson<LansalorResponse>(error.response()?.errorBody()?.charStream(), type)
                listener.onFailed(result?.responseDesc!!)
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getMsisdn(),
                    result?.responseDesc,
                    AppConfig.getAppLanguage(),
                    AnalyticsParams.getSessionToken(),
                    "islam/get/tasbeh",
                    "jazzecare/1.0.0/gettasbeeh",
                    ""
                )
            } else {
                // For other HTTP codes the listener receives the bare status number as text, for
                // example "500".
                listener.onFailed(error.code().toString())
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getMsisdn(),
                    error.message.toString(),
                    AppConfig.getAppLanguage(),
                    AnalyticsParams.getSessionToken(),
                    "islam/get/tasbeh",
                    "jazzecare/1.0.0/gettasbeeh",
                    ""
                )
            }
        } catch (_: Exception) {
            listener.onFailed(context.getString(AppResources.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                HttpURLConnection.HTTP_NOT_FOUND.toString(),
                AnalyticsParams.getMsisdn(),
                context.getString(AppResources.string.error_msg_network),
                AppConfig.getAppLanguage(),
                AnalyticsParams.getSessionToken(),
                "islam/get/tasbeh",
                "jazzecare/1.0.0/gettasbeeh",
                ""
            )
        }

    }

    /**
     * Returns true when MSA is off, or when no special result code applies and the response
     * signature verifies. On true, result.data is replaced with the list parsed from dataString.
     */
    private fun msaResponseHashMatch(
        result: LansalorResponse?,
        finalResultCode: String,
        finalErrorMsg: String,
        jsonStringResponse: String,
        timeStamp: String
    ): Boolean {
        // Special result codes are checked before the signature, so such a response goes to
        // ApiSpecialCases without being verified.
        return if (AppUtils.isMsaEnabled()) {
            if (result != null && ApiSpecialCases.isResultCodeMatch(
                    result.resultCode,
                    result.responseCode
                )
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result.resultCode,
                    result.responseCode,
                    AppUtils.resolveErrorMessage(result.msg, result.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getMsisdn(),
                    finalErrorMsg,
                    AppConfig.getAppLanguage(),
                    AnalyticsParams.getSessionToken(),
                    "islam/get/tasbeh",
                    "jazzecare/1.0.0/gettasbeeh",
                    ""
                )
                // Clearing data before returning false means no caller can read an unchecked list
                // from result.
                result.data = null
                return false
            } else if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(AppResources.string.error_msg_network)
                )
                // This event uses a fixed code and ApiConstant.MSA_HASH_NOT_MATCHED as its
                // message, not values from the server.
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getMsisdn(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getAppLanguage(),
                    AnalyticsParams.getSessionToken(),
                    "islam/get/tasbeh",
                    "jazzecare/1.0.0/gettasbeeh",
                    ""
                )
                result!!.data = null
                return false
            } else {
                var lansalorMsaResponse: LansalorListResponse? = null
                if (result != null) {
                    val dataString = result.dataString
                    if (dataString != null) {
                        // A parse failure leaves lansalorMsaResponse null, so result.data becomes
                        // null and the success path then delivers nothing.
                        try {
                            lansalorMsaResponse = Gson().getAdapter(
                                LansalorListResponse::class.java
                            ).fromJson(dataString)!!
                        } catch (_: Exception) {
                        }
                    }
                    result.data = lansalorMsaResponse
                }
                true
            }
        } else {
            true
        }
    }
}
