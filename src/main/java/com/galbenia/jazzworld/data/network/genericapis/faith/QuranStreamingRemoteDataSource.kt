/*
 * Delivers the Quran streaming list to a StreamingListeners callback, served from a cached
 * response, a bundled local stub or a network call. getQuranStreaming reads the language-keyed
 * cache and remote settings, then picks one source. requestApiCall builds a request that may be
 * signed, runs it on the io scheduler and handles results on the main thread. It parses the body
 * with Moshi and passes it through msaResponseHashMatch, which handles special result codes,
 * verifies the signature and decodes the nested payload. loadApiSuccessData then reports and
 * caches the result, while onApiLoadFailed turns errors into onFailed messages.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.quranstream.QuranStreamingRequest
import com.galbenia.jazzworld.appmodels.islamic.QuranStreamingResponse
import com.galbenia.jazzworld.appmodels.quranstream.response.QuranStreamingListResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPIQuranStreamingEn
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPIQuranStreamingUr
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import locale.LanguageHelper
import retrofit2.HttpException
import java.io.Reader

/**
 * Holds only a Context, used for string resources, cache storage, language checks and request
 * headers, so every getQuranStreaming call is independent of earlier ones.
 */
class QuranStreamingRemoteDataSource @Inject constructor(
    val context: Context
) {

    @SuppressLint("CheckResult")
    private fun requestApiCall(cacheData: QuranStreamingResponse?, listner: StreamingListeners) {
        // One timestamp is captured here because it is signed into the request and later passed to
        // verifyResponseSignature; both steps must see the same value.
        val timeStamp = System.currentTimeMillis().toString()
        val quranStreamingRequest = createQuranStreamingRequest(timeStamp)
        // resolveEndpoint chooses between the two paths; the same pair of paths is recorded in
        // every analytics event this class logs.
        val endPoint = ApiHelper.resolveEndpoint("jazzecare/1.0.0/getquranstreamingcontent", "islam/hash/get/quranstreaming")
        ApiClient.getNewApiClientInstance().serverAPI.getQuranStreaming(endPoint, quranStreamingRequest)
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }.subscribe({ streamingListModelResponse ->
                val jsonStringResponse = streamingListModelResponse.string()
                // The body is first read as a raw string because the signature check needs the
                // exact text; a parse failure gives null instead of throwing.
                val quranStreamingResponse = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(QuranStreamingResponse::class.java).fromJson(jsonStringResponse)!!
                } catch (e: Exception) {
                    null
                }

                // Code and message may arrive under either of two field names, so each helper
                // takes whichever candidate it accepts first; with resultCode null and
                // responseCode set, responseCode is used.
                val resultCode = AppUtils.firstNonEmpty(quranStreamingResponse?.resultCode, quranStreamingResponse?.responseCode)
                val errorMsg = AppUtils.firstValidOf(quranStreamingResponse?.msg, quranStreamingResponse?.responseDesc)
                // A false result sends only the generic network error and stops here. A true
                // result with hashing on has also replaced data with the decoded dataString.
                if (!msaResponseHashMatch(quranStreamingResponse!!, resultCode, errorMsg, jsonStringResponse, timeStamp)) {
                    listner.onFailed(context.getString(R.string.error_msg_network))
                    return@subscribe
                }

                // Only a code accepted by isSpecialCode counts as success. Otherwise a non-empty
                // server message is reported, and any cached response passed in is still delivered
                // as a fallback.
                if (AppUtils.isSpecialCode(quranStreamingResponse.resultCode, quranStreamingResponse.responseCode)) {
                    loadApiSuccessData(quranStreamingResponse, resultCode, listner)
                } else {
                    val errorMessage = AppUtils.firstValidOf(quranStreamingResponse.msg, quranStreamingResponse.responseDesc)
                    if (AppUtils.isNotEmptyString(errorMessage)) {
                        listner.onFailed(errorMessage)
                    }
                    // apply runs only when the cached response has data; the listener can then
                    // receive onFailed followed by onPageTitle and onSuccess from the cache.
                    cacheData?.data?.apply {
                        loadCachedData(cacheData, listner)
                        AppLogger.log("FAITH_SECTION_CACHE", " cache data Quran streaming no result: $cacheData")
                    }
                    Analytics.logRequestEvent(resultCode, AnalyticsParams.getSubscriberNumber(), errorMsg, AppConfig.getEnvironment(), AnalyticsParams.getSessionId(), "islam/hash/get/quranstreaming", "jazzecare/1.0.0/getquranstreamingcontent", "")
                }
            }, {
                // Transport and HTTP errors from the call arrive here instead of in the success
                // lambda.
                onApiLoadFailed(it, listner)
            })
    }

    /**
     * With hashing off, the request goes out with null headers and no timestamp. With hashing on,
     * the filled request is serialized and signed, and only the JSON string and signature are
     * sent, in a fresh request object.
     */
    private fun createQuranStreamingRequest(timeStamp: String): QuranStreamingRequest {
        val quranStreamingRequest: QuranStreamingRequest
        quranStreamingRequest = QuranStreamingRequest()

        quranStreamingRequest.requestHeaders = null
        if (AppUtils.isHashEnabled()) {

            quranStreamingRequest.requestHeaders = RootRequestHeaders.getInstance()!!.getUpdatedRootRequestHeaders(context)
            quranStreamingRequest.timeStamp = timeStamp
            // Serialization happens after the headers and timestamp are set, so the signed string
            // includes both.
            val requestString = AppUtils.toJsonString(quranStreamingRequest)
            val requestConfig = AppUtils.signPayload(quranStreamingRequest, quranStreamingRequest.timeStamp.toString())
            var quranStreamingRequestNew = QuranStreamingRequest()
            quranStreamingRequestNew.requestConfig = requestConfig
            quranStreamingRequestNew.requestString = requestString
            return quranStreamingRequestNew
        }

        return quranStreamingRequest
    }

    private fun onApiLoadFailed(error: Throwable, listner: StreamingListeners) {
        try {
            // A 417 response has an error body in the normal response shape, and its responseDesc
            // becomes the message shown to the listener.
            if (error is HttpException && error.code() == 417) {
                val type = object : TypeToken<QuranStreamingResponse>() {}.type
                val reader: Reader? = error.response()?.errorBody()?.charStream()
                val quranStreamingResponse: QuranStreamingResponse? = Gson().fromJson(reader, type)
                listner.onFailed(quranStreamingResponse?.responseDesc!!)
                Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.getSubscriberNumber(), quranStreamingResponse?.responseDesc, AppConfig.getEnvironment(), AnalyticsParams.getSessionId(), "islam/hash/get/quranstreaming", "jazzecare/1.0.0/getquranstreamingcontent", "")
            } else {
                try {
                    // Any other error is cast to HttpException so that its status code becomes the
                    // message; a non-HTTP error fails the cast and gets the generic network
                    // message instead.
                    listner.onFailed((error as HttpException).code().toString())
                    Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.getSubscriberNumber(), error.message.toString(), AppConfig.getEnvironment(), AnalyticsParams.getSessionId(), "islam/hash/get/quranstreaming", "jazzecare/1.0.0/getquranstreamingcontent", "")
                } catch (ex: Exception) {
                    listner.onFailed(context.getString(R.string.error_msg_network))
                }
            }
        } catch (e: Exception) {
            // Reached when the 417 body cannot be read or parsed, or has no responseDesc.
            listner.onFailed(context.getString(R.string.error_msg_network))
        }
    }


    private fun loadApiSuccessData(
        quranStreamingResponse: QuranStreamingResponse,
        finalResultCode: String?,
        listner: StreamingListeners
    ) {
        // Title and list are reported separately, so a response with a title but no list triggers
        // only onPageTitle.
        if (quranStreamingResponse.data?.pageTitle != null) {
            listner.onPageTitle(quranStreamingResponse.data?.pageTitle)
        }
        if (quranStreamingResponse.data != null && quranStreamingResponse.data?.streamList != null) {
            // The listener gets a copy of the list. Only a non-empty list is cached, so an empty
            // result never replaces an earlier good entry under the language key.
            listner.onSuccess(ArrayList(quranStreamingResponse.data!!.streamList!!))
            if (quranStreamingResponse.data?.streamList != null && quranStreamingResponse.data?.streamList?.size!! > 0) {
                NetworkCacheManager.setCacheData(context, quranStreamingResponse, QuranStreamingResponse::class.java, CacheExpiryHelper.getLanguageCacheKey(context, CacheUtils.CacheKey.KEY_QURAN_STREAMING))
            }
        }
        // This event is logged whether or not any data was delivered.
        Analytics.logRequestEvent(finalResultCode, AnalyticsParams.getUserMsisdn(), AnalyticsParams.getDefaultMessage(), AppConfig.getEnvironment(), AnalyticsParams.getSessionId(), "islam/hash/get/quranstreaming", "jazzecare/1.0.0/getquranstreamingcontent", "")
    }


    /* hash condition checking */
    private fun msaResponseHashMatch(result: QuranStreamingResponse?, finalResultCode: String?, finalErrorMsg: String?, jsonStringResponse: String?, timeStamp: String): Boolean {
        // With hashing on, a result code matched by ApiSpecialCases is handed to
        // generalAPiUseCase, and data is cleared before returning false. Any other response must
        // pass signature verification of the raw JSON against the request timestamp.
        if (AppUtils.isHashEnabled()) {
            if (result != null && ApiSpecialCases.isResultCodeMatch(result!!.resultCode, result!!.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, result!!.resultCode, result!!.responseCode, AppUtils.firstValidOf(result!!.msg, result!!.responseDesc))
                Analytics.logRequestEvent(finalResultCode, AnalyticsParams.getSubscriberNumber(), finalErrorMsg, AppConfig.getEnvironment(), AnalyticsParams.getSessionId(), "islam/hash/get/quranstreaming", "jazzecare/1.0.0/getquranstreamingcontent", "")
                result!!.data = null
                return false
            } else {
                // On a mismatch, the hash handler is given the network error and data is cleared,
                // so nothing from this response reaches the listener.
                if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent("444", AnalyticsParams.getSubscriberNumber(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getEnvironment(), AnalyticsParams.getSessionId(), "islam/hash/get/quranstreaming", "jazzecare/1.0.0/getquranstreamingcontent", "")
                    result!!.data = null
                    return false
                } else {
                    // After a valid signature the payload sits in dataString as nested JSON. A
                    // missing or unparsable dataString leaves data null, and loadApiSuccessData
                    // then reports nothing.
                    if (result != null){
                        val dataString = result!!.dataString
                        var data: QuranStreamingListResponse? = null
                        if (dataString != null){
                            data = try {
                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(QuranStreamingListResponse::class.java).fromJson(dataString)!!
                            } catch (e: Exception) {
                                null
                            }
                        }
                        result!!.data = data
                    }

                    return true
                }
            }
        }
        // When hashing is disabled the response is taken as it is.
        return true
    }

    @SuppressLint("CheckResult")
    fun getQuranStreaming(listner: StreamingListeners) {
        // The key depends on the current app language, so each language keeps its own cached list.
        var cacheKey = CacheExpiryHelper.getLanguageCacheKey(context, CacheUtils.CacheKey.KEY_QURAN_STREAMING)
        // The pair's first part carries remote settings read below (safeMode,
        // noHardCodedVersions), and its second part is the cache lifetime passed to getCacheData.
        val quranStreamingPair = resolveApiCacheTime("jazzecare/1.0.0/getquranstreamingcontent", CacheUtils.CacheTime.CACHE_TIME_QURAN_STREAMING)
        var quranStreamingResponseCacheData = NetworkCacheManager.getCacheData(context, QuranStreamingResponse::class.java,
            cacheKey, quranStreamingPair.second.toLong(), 0L
        )

        var requestStatus = ""
        // When online, the checks run in this order: fresh cache, safe mode with cache, safe mode
        // without cache (local stub), peak-time session with cache, and only then a network call.
        // When offline, cached data of any age is served; with no cache, a connectivity error is
        // reported.
        if (AppUtils.isNetworkAvailable(context)) {
            if ((quranStreamingResponseCacheData?.data != null && quranStreamingResponseCacheData.isValidTime)) {
                loadCachedData(quranStreamingResponseCacheData.data as QuranStreamingResponse, listner)
                requestStatus = "cacheValidTime True serve from cache"
            } else if(quranStreamingPair.first?.safeMode.equals("1") && quranStreamingResponseCacheData?.data != null){
                loadCachedData(quranStreamingResponseCacheData.data as QuranStreamingResponse, listner)
                requestStatus = "SafeMode On serve from cache"
            } else if (quranStreamingPair.first?.safeMode.equals("1") && quranStreamingResponseCacheData?.data == null) {
                // versions listed in noHardCodedVersions get no hardcoded stub
                val noHardCodedVersion = quranStreamingPair.first?.noHardCodedVersions?.contains("3.3.4.2", true) ?: false
                var stubLocalQuranStreaming = ""
                if (!noHardCodedVersion){

                    stubLocalQuranStreaming = if (LanguageHelper.isEnglish(context)) stubAPIQuranStreamingEn() else stubAPIQuranStreamingUr()
                }
                // Any parse failure makes stubValue null, and the listener then gets an empty
                // title and a null list.
                val stubValue = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(QuranStreamingListResponse::class.java).fromJson(stubLocalQuranStreaming)!!
                } catch (e: Exception) {
                    null
                }
                AppLogger.log("safeMode", "stubKey stubLocalQuranStreaming noHardCodedVersions(${quranStreamingPair.first}) $noHardCodedVersion stub value from LOCAL => $stubValue")
                listner.onPageTitle(stubValue?.pageTitle ?: "")
                listner.onSuccess(stubValue?.streamList)
                requestStatus = "SafeMode On serve from remoteConfig"
            } else if ( isValidTpsSession("jazzecare/1.0.0/getquranstreamingcontent") && quranStreamingResponseCacheData?.data != null) {
                loadCachedData(quranStreamingResponseCacheData.data as QuranStreamingResponse, listner)
                requestStatus = "PeakTime serve from cache"
            } else {
                // The stale cache is passed along so that requestApiCall can fall back to it when
                // the server returns an unsuccessful code.
                requestApiCall(quranStreamingResponseCacheData?.data as QuranStreamingResponse?, listner)
                requestStatus = "Api Call \uD83D\uDC83"
            }

        } else if (quranStreamingResponseCacheData?.data != null) {
            loadCachedData(quranStreamingResponseCacheData.data as QuranStreamingResponse, listner)
            requestStatus = "noInternet serve from cache"
        } else {
            listner.onFailed(context.getString(R.string.error_msg_no_connectivity) ?: "", )
        }
        AppLogger.log("safeMode", "\u2705 endpoint \u27A1  \uFE0F jazzecare/1.0.0/getquranstreamingcontent  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 ${requestStatus} \u2705")
    }

    /**
     * Delivers a response the same way loadApiSuccessData does, but writes no cache and logs no
     * analytics event.
     */
    private fun loadCachedData(quranStreamingResponse: QuranStreamingResponse?, listner: StreamingListeners) {
        if (quranStreamingResponse?.data?.pageTitle != null) {
            listner.onPageTitle(quranStreamingResponse?.data?.pageTitle)
        }
        if (quranStreamingResponse != null && quranStreamingResponse?.data?.streamList != null)  listner.onSuccess(ArrayList(quranStreamingResponse.data!!.streamList!!))
    }
}
