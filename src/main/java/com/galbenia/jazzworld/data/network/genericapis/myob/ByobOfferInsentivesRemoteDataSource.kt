/*
 * Loads BYOB incentive details for ByobListeners, serving cached data while it is still valid and
 * otherwise calling the incentives API. requestForByobOfferInsentives reads the cache and
 * connectivity and decides whether to show the cache, call the network, or both. requestApiCall
 * posts a request that is signed when MSA is enabled. msaResponseHashMatch rejects bodies that are
 * not data JSON, special result codes and signature mismatches, then parses the data block from
 * dataString. loadApiSuccessData then caches a non-empty incentive list. Failures reach the
 * listener through onFailed and, in most paths, through showNoDataError.
 */
package com.galbenia.jazzworld.data.network.genericapis.myob

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import app.util.ApiHelper
import app.util.AppConstants
import app.util.AppUtils
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferResponse
import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import retrofit2.HttpException

class ByobOfferInsentivesRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * cacheData is not read here; it is forwarded to showNoDataError on failure and to
     * loadApiSuccessData.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(cacheData: CacheData<Any?>?, listeners: ByobListeners) {
        //Request Values
        val timeStamp = System.currentTimeMillis().toString()
        // The endpoint path that ApiHelper resolves from the two incentive paths.
        val requestBody = ApiHelper.resolveEndpoint(
            "byob/incentive/1.0.0/getbyobincentivedetail",
            "byob/get/incentives",
        )

        // timeStamp is passed both to the request builder and later to msaResponseHashMatch for
        // the signature check.
        val request: MsaRootRequest = createMsaRootRequest(timeStamp)


        ApiClient.getNewApiClientInstance().getServerAPI()
            .getByobIncentives(
                requestBody,
                request
            )
            .compose(ByobOfferInsentivesRequestApiCallIoSchedulers())
            .subscribe({ response ->
                val stringResponse = response.string()
                // fromJson may return null, and any exception also yields null.
                // msaResponseHashMatch and the null-safe reads below decide how a null response is
                // treated.
                val loginResponse = try {
                    val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(ByobNewOfferResponse::class.java)
                    adapter.fromJson(stringResponse)
                } catch (ex: java.lang.Exception) {
                    null
                }
                // check MSA Hash Match
                val resultCode = AppUtils.firstNonEmpty(loginResponse?.resultCode, loginResponse?.responseCode)
                val finalMsg = AppUtils.firstValidOf(loginResponse?.msg, loginResponse?.responseDesc)
                // A false return covers invalid JSON, special codes and signature mismatch. Only
                // onFailed with the generic network message is sent, without showNoDataError.
                if (!msaResponseHashMatch(loginResponse, stringResponse, resultCode, finalMsg,timeStamp)) {
                    val errorMessage = context.getString(R.string.error_msg_network)
                    listeners.onFailed(errorMessage)
                    return@subscribe
                }
                // Check if Response is Valid and then save Cache
                if (AppUtils.isSpecialCode(loginResponse?.resultCode, loginResponse?.responseCode)) {
                    loadApiSuccessData(loginResponse, cacheData, resultCode, listeners)
                } else {
                    // If other Resp code
                    val finalMsg = AppUtils.firstValidOf(loginResponse?.msg, loginResponse?.responseDesc)
                    // A missing or empty message is passed to the listener as an empty string
                    // rather than null.
                    if (AppUtils.isNotEmptyString(finalMsg)) {
                        listeners.onFailed(finalMsg!!)
                    } else {
                        listeners.onFailed("")
                    }
                    // showNoDataError runs after onFailed, at high priority, with whatever cache
                    // was passed in.
                    listeners.showNoDataError(cacheData, AppConstants.PriorityLevels.getHighPriority())
                    Analytics.logRequestEvent(
                        resultCode,
                        AnalyticsParams.getFailureType(),
                        finalMsg,
                        ScreenNames2.getByobNewOfferScreenValue(),
                        AnalyticsParams.getRequestType(),
                        "byob/get/incentives",
                        "byob/incentive/1.0.0/getbyobincentivedetail",
                        ""
                    )
                }
            }) {
                onApiLoadFailed(cacheData, it, listeners)
            }
    }

    /**
     * With MSA disabled the request is MsaRootRequest(null), with no headers, timestamp or
     * signature. With MSA enabled the populated request is serialized and signed with its
     * timestamp. It is then replaced by a new object that holds only requestConfig and
     * requestString.
     */
    private fun createMsaRootRequest(timeStamp: String): MsaRootRequest {
        val msaRootRequest = MsaRootRequest(null)

        // Only build header and sign when MSA is enabled
        if (AppUtils.isMsaEnabled()) {
            // Headers
            msaRootRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)

            // Timestamp
            msaRootRequest.timeStamp = timeStamp

            val body = AppUtils.toJsonString(msaRootRequest)

            // Sign
            val signResponse = AppUtils.signPayload(
                msaRootRequest,
                msaRootRequest.timeStamp.toString()
            )

            val msaRoot = MsaRootRequest()
            msaRoot.requestConfig = signResponse
            msaRoot.requestString = body

            return msaRoot
        }

        return msaRootRequest
    }

    /**
     * Succeeds only when incentivesList has at least one entry; an empty list, a null list or null
     * data all go to showNoDataError at high priority. The success analytics event is logged in
     * both branches. A failing cache write is swallowed, so onSuccess still runs.
     */
    private fun loadApiSuccessData(
        loginResponse: ByobNewOfferResponse?,
        cacheData: CacheData<Any?>?,
        finalResultCode: String?,
        listeners: ByobListeners
    ) {
        if (loginResponse != null && loginResponse.data?.incentivesList?.size != null && loginResponse.data?.incentivesList?.size!! > 0) {
            //Save to Cache
            try {
                NetworkCacheManager.setCacheData(
                    context,
                    loginResponse.data,
                    JazzByobIncentivesResponse::class.java,
                    "key_byob_incentive"
                )
            } catch (ex: Exception) {
            }

            listeners.onSuccess(loginResponse.data)
        } else {
            listeners.showNoDataError(cacheData, AppConstants.PriorityLevels.getHighPriority())
        }
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getSuccessType(),
            AnalyticsParams.getSuccessMessage(),
            ScreenNames2.getByobNewOfferScreenValue(),
            AnalyticsParams.getRequestType(),
            "byob/get/incentives",
            "byob/incentive/1.0.0/getbyobincentivedetail",
            ""
        )
    }

    /**
     * Checks run in order: data JSON validity, then special result code, then signature, and data
     * is parsed only after all three pass. If dataString is null or fails to parse, data becomes
     * null but the method still returns true. A success code then ends in showNoDataError through
     * loadApiSuccessData rather than in onFailed.
     */
    private fun msaResponseHashMatch(
        loginResponse: ByobNewOfferResponse?,
        stringResponse: String,
        finalResultCode: String?,
        finalMsg: String?,
        timeStamp: String
    ): Boolean {
        // Invalid JSON returns false with no analytics and no special-case handling;
        // requestApiCall then sends the generic failure.
        if (AppUtils.isValidDataJson(stringResponse)) {
            if (ApiSpecialCases.isResultCodeMatch(loginResponse?.resultCode, loginResponse?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    loginResponse?.resultCode,
                    loginResponse?.responseCode,
                    AppUtils.firstValidOf(loginResponse?.msg, loginResponse?.responseDesc)
                )
                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getFailureType(),
                    finalMsg,
                    ScreenNames2.getByobNewOfferScreenValue(),
                    AnalyticsParams.getRequestType(),
                    "byob/get/incentives",
                    "byob/incentive/1.0.0/getbyobincentivedetail",
                    ""
                )
                // Clearing data keeps the special-case response from carrying any block from the
                // first parse.
                loginResponse?.data=null
                return false
            }
            val msaHashMatched: Boolean =
                AppUtils.verifyResponseSignature(stringResponse, timeStamp)
            if (!msaHashMatched) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                // Signature mismatches are logged with the fixed code 444 and the
                // MSA_HASH_NOT_MATCHED constant as the message.
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.getFailureType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.getByobNewOfferScreenValue(),
                    AnalyticsParams.getRequestType(),
                    "byob/get/incentives",
                    "byob/incentive/1.0.0/getbyobincentivedetail",
                    ""
                )
                loginResponse?.data=null
                return false
            }

            // Parse the verified data block
            var dataBlock: JazzByobIncentivesResponse? = null
            if (loginResponse != null) {
                if (loginResponse.dataString != null) {
                    try {
                        dataBlock = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(JazzByobIncentivesResponse::class.java)
                            .fromJson(loginResponse.dataString!!)
                    } catch (ex: Exception) {
                    }
                }
                // Assigned even when parsing failed, so data ends up null rather than keeping the
                // value from the first parse.
                loginResponse.data = dataBlock
            }

            return true
        } else {
            return false
        }
    }

    /**
     * Picks the listener message by error kind. A 417 uses responseDesc parsed from the error
     * body, or an empty string if it is missing. Other HTTP errors pass the status code as text,
     * so a 500 gives "500". Errors that are not HTTP errors use the network string and are logged
     * as 404. showNoDataError then follows at high priority. An exception anywhere in the block is
     * swallowed, and any calls after it are skipped.
     */
    private fun onApiLoadFailed(
        cacheData: CacheData<Any?>?,
        it: Throwable,
        listeners: ByobListeners
    ) {
        try {
            if (it is HttpException && it.code() == 417) {
                val type = ByobOfferInsentivesRemoteDataSourceOnApiLoadFailedType().type
                val gson = Gson()
                // A body Gson cannot parse gives a null apiError, which leads to an empty message
                // below.
                val apiError = try {
                    gson.fromJson<ByobNewOfferResponse>(
                        it.response()?.errorBody()?.charStream(),
                        type
                    )
                } catch (ex: Exception) {
                    null
                }
                if (AppUtils.isNotEmptyString(apiError?.responseDesc)) {
                    listeners.onFailed(apiError?.responseDesc!!)
                } else {
                    listeners.onFailed("")
                }
                val errorCode = it.code().toString()
                Analytics.logRequestEvent(
                    errorCode,
                    AnalyticsParams.getFailureType(),
                    apiError?.responseDesc,
                    ScreenNames2.getByobNewOfferScreenValue(),
                    AnalyticsParams.getRequestType(),
                    "byob/get/incentives",
                    "byob/incentive/1.0.0/getbyobincentivedetail",
                    ""
                )
            } else if (it is HttpException) {
                listeners.onFailed(it.code().toString())
                val errorCode = it.code().toString()
                Analytics.logRequestEvent(
                    errorCode,
                    AnalyticsParams.getFailureType(),
                    it.message.toString(),
                    ScreenNames2.getByobNewOfferScreenValue(),
                    AnalyticsParams.getRequestType(),
                    "byob/get/incentives",
                    "byob/incentive/1.0.0/getbyobincentivedetail",
                    ""
                )
            } else {
                val errorMessage = context.getString(R.string.error_msg_network)
                listeners.onFailed(errorMessage)
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.getFailureType(),
                    it.message.toString(),
                    ScreenNames2.getByobNewOfferScreenValue(),
                    AnalyticsParams.getRequestType(),
                    "byob/get/incentives",
                    "byob/incentive/1.0.0/getbyobincentivedetail",
                    ""
                )
            }
            listeners.showNoDataError(cacheData, AppConstants.PriorityLevels.getHighPriority())
        } catch (ex: Exception) {
        }
    }

    /**
     * Online with an unexpired cache: shows the cache and makes no request. Online with an expired
     * cache: shows it and still requests, so the listener may get the cache and then fresh data or
     * an error. Online with no cache: only requests. Offline: shows any cache regardless of age,
     * or else reports a medium-priority no-data error plus the no-connectivity message.
     */
    fun requestForByobOfferInsentives(listeners: ByobListeners) {

        // Reads key_byob_incentive, the same key that loadApiSuccessData writes; isValidTime
        // reflects CACHE_TIME_BYOB_INCENTIVE_LIST.
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            JazzByobIncentivesResponse::class.java,
            "key_byob_incentive",
            CacheUtils.CacheTime.CACHE_TIME_BYOB_INCENTIVE_LIST,
            0
        )

        // check network availability
        val isConnected = AppUtils.isNetworkAvailable(context)

        if (isConnected) {
            // check and return Cache Data
            if (cacheData?.data != null && cacheData.isValidTime) {
                listeners.showCacheData(cacheData)
                return
            } else if (cacheData?.data != null) {
                listeners.showCacheData(cacheData)
            }
            //Make Request for Data
            requestApiCall(cacheData, listeners)
        } else {
            if (cacheData?.data != null) {
                listeners.showCacheData(cacheData)
            } else {
                listeners.showNoDataError(cacheData, AppConstants.PriorityLevels.getMediumPriority())
                val errorMessage = context.getString(R.string.error_msg_no_connectivity)
                listeners.onFailed(errorMessage)
            }
        }

    }
}
