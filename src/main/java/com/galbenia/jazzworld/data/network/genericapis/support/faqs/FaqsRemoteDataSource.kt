/*
 * Fetches the FAQ list for the current language and login type, answering from cache, from locally
 * built FAQ data or from a network call. requestToGetFAQs is the entry point: it builds a cache
 * key, reads the cache and, depending on connectivity, safe-mode settings and the TPS session
 * check, either answers the listener directly or hands off to requestApiCall. requestApiCall
 * builds the body with createFaqRequest and sends it on the io scheduler. On the main thread it
 * parses the reply, checks it through msaResponseHashMatch and caches a non-empty result under the
 * same key. Stream errors go to onApiLoadFailed, which turns them into a failure message. One
 * timestamp per call both signs the request and verifies the response.
 */
package com.galbenia.jazzworld.data.network.genericapis.support.faqs

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.AppLogger
import app.util.ApiHelper
import app.util.AppUtils
import app.util.CacheExpiryHelper
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.faq.request.FaqRequest
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqDataResponse
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPIFaqEn
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPIFaqOmnoEn
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPIFaqOmnoUr
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPIPFaqUr
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import javax.inject.Inject

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import locale.LanguageHelper

import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

/**
 * Remote data source for FAQs - handles all network calls.
 *
 * Core features:
 * - Network API calls
 * - Response parsing
 * - Error handling
 */
@StabilityInferred(parameters = 0)
class FaqsRemoteDataSource @Inject constructor(
    val context: Context
) {

    /**
     * With MSA off, the request carries only the language. With MSA on, the request is filled with
     * headers and a timestamp, serialised to JSON and signed. The method then returns a new,
     * separate FaqRequest that holds just that JSON as requestString and the signature as
     * requestConfig.
     */
    private fun createFaqRequest(timeStamp: String): FaqRequest {
        val faqRequest = FaqRequest(LanguageHelper.getLanguage(context))
        // Headers are cleared explicitly so the unsigned request sends none, and they are set only
        // on the MSA path.
        faqRequest.requestHeaders = null

        val appUtils = AppUtils
        if (appUtils.isMsaEnabled()) {
            val rootRequestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            faqRequest.requestHeaders = rootRequestHeaders

            // The timestamp is set before serialising, so it is inside the signed payload; the
            // same value is later passed to verifyResponseSignature.
            faqRequest.timeStamp = timeStamp
            val payloadTxt = appUtils.toJsonString(faqRequest)
            val hash = appUtils.signPayload(faqRequest, faqRequest.timeStamp.toString())

            val msaWrapper = FaqRequest()
            msaWrapper.requestConfig = hash
            msaWrapper.requestString = payloadTxt

            return msaWrapper
        }
        return faqRequest
    }

    /**
     * With MSA enabled, returns true only when the result code is not a special-case code and the
     * response signature verifies. When it returns false, data is cleared so nothing unverified is
     * used. With MSA off the request was sent unsigned, so the response is taken as it came.
     */
    private fun msaResponseHashMatch(
        faqResponse: FaqResponse?,
        responseString: String,
        finalRespCode: String?,
        finalRespDesc: String?,
        timeStamp: String
    ): Boolean {
        val appUtils = AppUtils
        return if (appUtils.isMsaEnabled()) {
            // A matching special-case code short-circuits before any signature check.
            // ApiSpecialCases handles the code, and the response's own code and description are
            // logged rather than a fixed value.
            if (ApiSpecialCases.isResultCodeMatch(faqResponse?.resultCode, faqResponse?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    faqResponse?.resultCode,
                    faqResponse?.responseCode,
                    appUtils.firstValidOf(faqResponse?.msg, faqResponse?.responseDesc)
                )
                Analytics.logRequestEvent(
                    finalRespCode,
                    AnalyticsParams.getRequestType(),
                    finalRespDesc,
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getChannel(),
                    "general/hash/get/app/faq",
                    "jazzecare/1.0.0/getfaq",
                    ""
                )
                faqResponse?.data = null
                false
            } else {
                // MSA: Check hash to verify that the Response not altered
                if (!appUtils.verifyResponseSignature(responseString, timeStamp)) {
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                        context.getString(R.string.error_msg_network)
                    )
                    // A signature failure is logged with a fixed code and the MSA_HASH_NOT_MATCHED
                    // description, because the response's own fields cannot be relied on here.
                    Analytics.logRequestEvent(
                        "444",
                        AnalyticsParams.getRequestType(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getChannel(),
                        "general/hash/get/app/faq",
                        "jazzecare/1.0.0/getfaq",
                        ""
                    )
                    faqResponse?.data = null
                    false
                } else {
                    // Parsing dataString
                    faqResponse?.let {
                        // In signed mode the payload arrives as the JSON string dataString and is
                        // parsed here into data. A missing or unparseable string leaves data null
                        // but still returns true, so the caller's list-size check turns that case
                        // into a failure.
                        val decryptedJson = it.dataString
                        val faqDataResponse: FaqDataResponse? = if (decryptedJson != null) {
                            try {
                                // A new Moshi instance with the Kotlin reflection adapter is built
                                // for every parse.
                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                    .adapter(FaqDataResponse::class.java).fromJson(decryptedJson)
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                        it.data = faqDataResponse
                    }
                    true
                }
            }
        } else {
            true
        }
    }

    /**
     * Every error from the request stream becomes an onFailed call plus an analytics event. HTTP
     * 417 reads the error body as a FaqResponse with Gson and passes its responseDesc through.
     * Other HTTP codes get the network message with the formatted code appended. Non-HTTP errors
     * get the plain network message and are logged as "404".
     */
    private fun onApiLoadFailed(throwable: Throwable, faqsListeners: FaqsListeners) {
        try {
            when {
                // The 417 case must stay above the general HttpException branch, since the when
                // takes the first match.
                throwable is HttpException && throwable.code() == 417 -> {
                    val type = object : TypeToken<FaqResponse>() {}.type
                    val faqResponse: FaqResponse? = Gson().fromJson(
                        throwable.response()?.errorBody()?.charStream(),
                        type
                    )

                    // If the error body does not parse or has no responseDesc, this line throws,
                    // and the catch below sends the generic network message instead.
                    faqsListeners.onFailed(faqResponse?.responseDesc!!)

                    Analytics.logRequestEvent(
                        throwable.code().toString(),
                        AnalyticsParams.getRequestType(),
                        faqResponse?.responseDesc,
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getChannel(),
                        "general/hash/get/app/faq",
                        "jazzecare/1.0.0/getfaq",
                        ""
                    )
                }
                throwable is HttpException -> {
                    // For example, a 500 response yields error_msg_network followed by
                    // error_code_foramt formatted with 500.
                    val msg = context.getString(R.string.error_msg_network) +
                            context.getString(R.string.error_code_foramt, throwable.code())
                    faqsListeners.onFailed(msg)

                    Analytics.logRequestEvent(
                        throwable.code().toString(),
                        AnalyticsParams.getRequestType(),
                        throwable.message.toString(),
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getChannel(),
                        "general/hash/get/app/faq",
                        "jazzecare/1.0.0/getfaq",
                        ""
                    )
                }
                else -> {
                    val msg = context.getString(R.string.error_msg_network)
                    faqsListeners.onFailed(msg)

                    Analytics.logRequestEvent(
                        "404",
                        AnalyticsParams.getRequestType(),
                        throwable.message.toString(),
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getChannel(),
                        "general/hash/get/app/faq",
                        "jazzecare/1.0.0/getfaq",
                        ""
                    )
                }
            }
        } catch (ex: Exception) {
            // Any exception raised while mapping the error ends here, so the listener still
            // receives a failure.
            val msg = context.getString(R.string.error_msg_network)
            faqsListeners.onFailed(msg)

            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.getRequestType(),
                context.getString(R.string.error_msg_network),
                AppConfig.getEnvironment(),
                AnalyticsParams.getChannel(),
                "general/hash/get/app/faq",
                "jazzecare/1.0.0/getfaq",
                ""
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun requestApiCall(cachKey: String, faqsListeners: FaqsListeners) {
        // This value is taken once and shared by request signing in createFaqRequest and response
        // verification in msaResponseHashMatch.
        val timeStamp = System.currentTimeMillis().toString()
        val endPoint = ApiHelper.resolveEndpoint("jazzecare/1.0.0/getfaq", "general/hash/get/app/faq")
        val faqRequest = createFaqRequest(timeStamp)

        // The network work runs on the io scheduler, and observeOn moves results to the main
        // thread, so listener callbacks and the cache write run there.
        ApiClient.getNewApiClientInstance().getServerAPI().getFAQ(endPoint, faqRequest)
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe(
                { responseBodyResponse ->
                    val responseString = responseBodyResponse.string()
                    var faqResponse: FaqResponse? = null

                    val appUtils = AppUtils
                    // A body that does not parse leaves faqResponse null. The code and description
                    // below are then derived from nulls, and with MSA off the flow still reaches
                    // the isSpecialCode check with null codes.
                    faqResponse = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(FaqResponse::class.java).fromJson(responseString)
                    } catch (_: Exception) {
                        null
                    }

                    val finalRespCode = appUtils.firstNonEmpty(faqResponse?.resultCode, faqResponse?.responseCode)
                    val finalRespDesc = appUtils.firstValidOf(faqResponse?.msg, faqResponse?.responseDesc)

                    // This check is true without any verification when MSA is off. With MSA on, it
                    // is true only after the signature check has passed and dataString has been
                    // parsed into data.
                    if (msaResponseHashMatch(faqResponse, responseString, finalRespCode, finalRespDesc, timeStamp)) {
                        // MSA: checking Result Code
                        if (AppUtils.isSpecialCode(faqResponse?.resultCode, faqResponse?.responseCode)) {
                            // The elvis binds tighter than the comparison, so a null data or list
                            // counts as size 0. An empty list is reported as a network error, yet
                            // the analytics below still record it as a success.
                            if (faqResponse?.data?.faqList?.size ?: 0 > 0) {
                                faqsListeners.onSuccess(faqResponse)
                                // The result is cached only after the listener is notified. It is
                                // stored under the key built in requestToGetFAQs, so the next call
                                // there can find it.
                                NetworkCacheManager.setCacheData(context, faqResponse, FaqResponse::class.java, cachKey)
                            } else {
                                val msg = context.getString(R.string.error_msg_network)
                                faqsListeners.onFailed(msg)
                            }

                            Analytics.logRequestEvent(
                                finalRespCode,
                                AnalyticsParams.getSuccessLabel(),
                                AnalyticsParams.getSuccessDesc(),
                                AppConfig.getEnvironment(),
                                AnalyticsParams.getChannel(),
                                "general/hash/get/app/faq",
                                "jazzecare/1.0.0/getfaq",
                                ""
                            )
                        } else {
                            faqsListeners.onFailed(appUtils.firstValidOf(faqResponse?.msg, faqResponse?.responseDesc))

                            Analytics.logRequestEvent(
                                finalRespCode,
                                AnalyticsParams.getRequestType(),
                                finalRespDesc,
                                AppConfig.getEnvironment(),
                                AnalyticsParams.getChannel(),
                                "general/hash/get/app/faq",
                                "jazzecare/1.0.0/getfaq",
                                ""
                            )
                        }
                    } else {
                        // A signature failure or a special code ends here with the generic
                        // network message.
                        val msg = context.getString(R.string.error_msg_network)
                        // No analytics event is logged here. With MSA on, msaResponseHashMatch has
                        // already logged one before returning false.
                        faqsListeners.onFailed(msg)
                    }
                },
                { throwable ->
                    onApiLoadFailed(throwable, faqsListeners)
                }
            )
    }

    /**
     * The listener can be called twice. When the network path is taken, onSuccess first receives
     * the cached response or null, and then onSuccess or onFailed follows when requestApiCall
     * completes.
     */
    fun requestToGetFAQs(faqsListeners: FaqsListeners) {
        val userType = if (DataManager.getInstance().isNonJazzLogin()) "guest" else "register"
        // The cache key appends "_guest" or "_register" to the key that CacheExpiryHelper derives
        // from "key_faqs". Guest and registered users therefore never share a cached response.
        val cachKey = CacheExpiryHelper.getLanguageCacheKey(context, "key_faqs") + "_" + userType

        // resolveApiCacheTime returns both the safe-mode settings and the cache time for this
        // endpoint, and the pair is destructured here.
        val (safeMode, cacheTime) = resolveApiCacheTime("general/hash/get/app/faq", CacheUtils.CacheTime.CACHE_TIME_FAQ)
        var requestStatus = ""
        var cacheData = NetworkCacheManager.getCacheData(
            context, FaqResponse::class.java,
            cachKey,
            cacheTime,
            0L
        )

        // Serve data from cache if it is available and no internet
        if (AppUtils.isNetworkAvailable(context)) {
            // The branches are tried in this order. A fresh cache wins first. Safe mode then
            // serves any cache, even an expired one. Safe mode with no cache builds local data. A
            // TPS session with any cache serves it. Only otherwise is the network called.
            if (cacheData?.data != null && cacheData.isValidTime) {
                faqsListeners.onSuccess(cacheData.data as FaqResponse)
                requestStatus = "cacheValidTime True serve from cache"
            } else if (safeMode?.safeMode == "1" && cacheData?.data != null) {
                val faqResponse = cacheData.data as FaqResponse
                val isValidTime = cacheData.isValidTime
                faqsListeners.onSuccess(faqResponse)
                requestStatus = "SafeMode On serve from cache"
            } else if (safeMode?.safeMode == "1" && cacheData?.data == null) {
                var faqsDataResponse: FaqDataResponse? = null
                var faqStubString = ""
                val noHardCodedVersions = (safeMode?.noHardCodedVersions ?: "").contains("3.3.4.2", true)
                if (!noHardCodedVersions) {
                    // One of four stub functions is chosen. English or not picks the language, and
                    // isNonJazzLogin picks between the guest and registered variants.
                    faqStubString = if (LanguageHelper.isEnglishLanguage(context)) {
                        if (DataManager.getInstance().isNonJazzLogin())
                            stubAPIFaqOmnoEn() else stubAPIFaqEn()
                    } else {
                        if (DataManager.getInstance().isNonJazzLogin())
                            stubAPIFaqOmnoUr() else stubAPIPFaqUr()
                    }
                }
                faqsDataResponse = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(FaqDataResponse::class.java).fromJson(faqStubString)
                } catch (_: Exception) {
                    null
                }
                AppLogger.log(
                    "safeMode",
                    "stubKey stubLocalFaq noHardCodedVersions($safeMode) $noHardCodedVersions stub value from LOCAL => $faqsDataResponse"
                )
                // The stub data is wrapped in a FaqResponse with every other field left at its
                // default. It is passed to the listener but not cached.
                val faqsResponse = FaqResponse(data = faqsDataResponse)
                faqsListeners.onSuccess(faqsResponse)
                requestStatus = "SafeMode On serve from remoteConfig"
            } else if (isValidTpsSession("general/hash/get/app/faq") && cacheData?.data != null) {
                // Serve data from cache if it is PeakTime
                val faqResponse = cacheData.data as FaqResponse
                val isValidTime = cacheData.isValidTime
                // While isValidTpsSession is true for this endpoint and cached data exists, that
                // data is served regardless of age and no request is sent.
                faqsListeners.onSuccess(faqResponse)
                requestStatus = "PeakTime serve from cache"
            } else {
                // Cached data is shown at once, even if expired, or null if there is none. The
                // listener must therefore accept a null success before the network result arrives.
                if (cacheData != null && cacheData.data != null) {
                    val faqResponse = cacheData.data as FaqResponse
                    val isValidTime = cacheData.isValidTime
                    faqsListeners.onSuccess(faqResponse)
                } else {
                    faqsListeners.onSuccess(null)
                }
                requestApiCall(cachKey, faqsListeners)
                requestStatus = "Api Call \uD83D\uDC83"
            }
        } else {
            // Offline, a cached response is served regardless of age. With no cache, the
            // no-connectivity message is sent, and requestStatus stays empty in the log below.
            if (cacheData?.data != null) {
                val faqResponse = cacheData.data as FaqResponse
                val isValidTime = cacheData.isValidTime
                faqsListeners.onSuccess(faqResponse)
                requestStatus = "noInternet serve from cache"
            } else {
                val msg = context.getString(R.string.error_msg_no_connectivity)
                faqsListeners.onFailed(context.getString(R.string.error_msg_no_connectivity))
            }
        }
        // The chosen branch is logged through requestStatus after every call, including the
        // offline failure.
        AppLogger.log(
            "safeMode",
            "\u2705 endpoint \u27A1  \uFE0F general/hash/get/app/faq  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 $requestStatus \u2705"
        )
    }
}
