/*
 * Fetches the complaint-management list, answering a listener from a cached
 * SubmitComplainNewResponse or from a signed server call. requestComplaintApi chooses between the
 * cache and the network. requestApiCall makes one timestamp, signs the request with it, runs the
 * call on an IO thread and delivers on the main thread. msaResponseHashMatch must verify the reply
 * with that same timestamp before it is cached as success or reported as failure. Transport errors
 * go to onApiLoadFailed, and most server outcomes are logged through Analytics under the same
 * endpoint pair.
 */
package com.galbenia.jazzworld.data.network.genericapis.support

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.appmodels.submitcomplaint.request.ComplaintManagementRequest
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.Data
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubmitComplainNewResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.HttpException
import app.util.AppUtils
import app.util.resolveEndpoint
import javax.inject.Inject

/**
 * The injected context serves the device id, root headers, cache access, the connectivity check
 * and error strings.
 */
class ComplaintCategoryRemoteDataSource @Inject constructor(
    val context: Context
) {

    /**
     * Builds the request from the device id. The caller's timeStamp must be the same value later
     * given to msaResponseHashMatch, or response verification cannot line up with the request.
     */
    private fun createComplaintManagementRequest(timeStamp: String): ComplaintManagementRequest {

        val verificationOrderRequest = ComplaintManagementRequest(
            AppUtils.getDeviceId(context)
        )

        // When enabled, the request is sent as a serialized payload plus its signature
        if (AppUtils.isComplaintEnabled()) {
            val rootRequestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            verificationOrderRequest.apply {
                requestHeaders = rootRequestHeaders
                this.timeStamp = timeStamp
            }
            val requestHeadersJsonString = AppUtils.toJsonString(verificationOrderRequest)
            // The signature is keyed on the timestamp just set on the request, which equals the
            // timeStamp parameter.
            val signature = AppUtils.signPayload(verificationOrderRequest, verificationOrderRequest.timeStamp.toString())
            // A newly constructed request carries only the serialized payload and its signature;
            // the populated request is not sent itself in this mode.
            val verificationOrderRequestEncrypted = ComplaintManagementRequest()
            verificationOrderRequestEncrypted.requestConfig = signature
            verificationOrderRequestEncrypted.requestString = requestHeadersJsonString
            return verificationOrderRequestEncrypted
        } else {
            return verificationOrderRequest
        }

    }

    /**
     * Online with a fresh cache, the listener gets one onSucccess and no call is made. Online with
     * a stale cache, onSucccess fires with the stale data and may fire again when the refresh
     * succeeds. Offline, only cached data or the no-connectivity message is delivered.
     */
    fun requestComplaintApi(listener: SubmitComplaintListener) {
        val cacheData = NetworkCacheManager.getCacheData(
            context, SubmitComplainNewResponse::class.java,
            "key_add_submit_complaint",
            CacheUtils.CacheTime.CACHE_TIME_ADD_SUBMIT_COMPLAINT, 0
        )

        if (AppUtils.isNetworkAvailable(context)) {
            if (cacheData != null && cacheData.data != null && cacheData.isValidTime) {
                listener.onSucccess(cacheData.data as SubmitComplainNewResponse)
            } else {
                // Serve the stale cache first, then refresh from the network
                if (cacheData != null && cacheData.data != null) {
                    listener.onSucccess(cacheData.data as SubmitComplainNewResponse)
                }
                requestApiCall(listener)
            }
        } else {
            if (cacheData != null && cacheData.data != null) {
                listener.onSucccess(cacheData.data as SubmitComplainNewResponse)
            } else {
                listener.onfailed(context.getString(R.string.error_msg_no_connectivity))
            }

        }

    }

    /**
     * The timestamp is made once here because it both signs the request and verifies the response.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(submitComplaintListener: SubmitComplaintListener) {
        val timeStamp = System.currentTimeMillis().toString()
        val url = resolveEndpoint(
            "complaint/1.0.0/getAppComplaint",
            "complainmanagement/appcomplaint"
        )
        val verifyOtpRequest = createComplaintManagementRequest(timeStamp)
        val apiRequest = ApiClient.newApiClientInstance.serverAPI.getComplaintMangemnetList(
            url,
            verifyOtpRequest
        )
            .compose { upstream ->
                upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            }
        // A response body can be read only once, so it is kept as a string for both Moshi parsing
        // and signature checking.
        apiRequest.subscribe({ responseBody ->
            var submitComplainNewResponse: SubmitComplainNewResponse?
            var msg: String? = null
            val responseBodyString = responseBody.string()
            try {

                submitComplainNewResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(SubmitComplainNewResponse::class.java)
                    .fromJson(responseBodyString) as SubmitComplainNewResponse

            } catch (e: Exception) {
                // A body that fails to parse still goes through verification with a null response
                // rather than failing here.
                submitComplainNewResponse = null
            }
            // Code and message may come in either of two fields, so both are passed and the helper
            // picks one.
            val finalResultCode = AppUtils.firstNonEmpty(submitComplainNewResponse?.resultCode, submitComplainNewResponse?.responseCode)
            val finalErrorMsg = AppUtils.firstValidOf(submitComplainNewResponse?.msg, submitComplainNewResponse?.responseDesc)
            // Any verification failure ends with the generic network error; nothing is cached and
            // the success or failure branches below do not run.
            if (!msaResponseHashMatch(
                    submitComplainNewResponse,
                    responseBodyString,
                    finalResultCode,
                    finalErrorMsg,
                    timeStamp
                )
            ) {
                submitComplaintListener.onfailed(context.getString(R.string.error_msg_network))
                return@subscribe
            }
            // On success the listener is called before the cache write, so the cache holds this
            // response only after the listener returns.
            if (AppUtils.isSpecialCode(submitComplainNewResponse?.resultCode, submitComplainNewResponse?.responseCode)) {
                submitComplaintListener.onSucccess(submitComplainNewResponse)
                NetworkCacheManager.setCacheData(
                    context, submitComplainNewResponse, SubmitComplainNewResponse::class.java,
                    "key_add_submit_complaint"
                )
                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getMsisdn(),
                    AnalyticsParams.getSuccessMessage(),
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getCustomerType(),
                    "complainmanagement/appcomplaint",
                    "complaint/1.0.0/getAppComplaint",
                    ""
                )
            } else {
                // This recomputes the same value as finalErrorMsg; a blank result makes the
                // listener get an empty string rather than a default message.
                msg = AppUtils.firstValidOf(submitComplainNewResponse?.msg, submitComplainNewResponse?.responseDesc)
                if (AppUtils.isNotEmptyString(msg)) {
                    submitComplaintListener.onfailed(msg)
                } else {
                    submitComplaintListener.onfailed("")
                }
                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getMsisdn(),
                    finalErrorMsg,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getCustomerType(),
                    "complainmanagement/appcomplaint",
                    "complaint/1.0.0/getAppComplaint",
                    ""
                )
            }
        }, { throwable ->

            onApiLoadFailed(
                throwable, submitComplaintListener
            )

        })

    }



    /**
     * Returns true only when the body passes isValidDataJson, the codes are not a special case and
     * the signature verifies; only then is dataString parsed into data. Other paths return false,
     * and the special-case and signature paths also clear data.
     */
    private fun msaResponseHashMatch(
        result: SubmitComplainNewResponse?,
        jsonStringResponse: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String
    ): Boolean {
        if (AppUtils.isValidDataJson(jsonStringResponse)) {
            // Special-case codes are handed to ApiSpecialCases for app-wide handling and then
            // rejected, so the caller shows the generic network error, not this response.
            if (ApiSpecialCases.isResultCodeMatch(result?.resultCode, result?.responseCode)) {

                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result?.resultCode,
                    result?.responseCode,
                    AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                )

                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getMsisdn(),
                    finalErrorMsg,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getCustomerType(),
                    "complainmanagement/appcomplaint",
                    "complaint/1.0.0/getAppComplaint",
                    ""
                )

                if (result != null) {
                    // Clearing data leaves no payload on a rejected response object.
                    result.data = null
                }
                return false
            }

            // The response must be signed for the request's timestamp
            val verified = AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)
            if (!verified) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )


                // Signature failures are logged under a fixed code and the hash-mismatch constant
                // rather than the server's own code.
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.getMsisdn(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getCustomerType(),
                    "complainmanagement/appcomplaint",
                    "complaint/1.0.0/getAppComplaint",
                    ""
                )
                if (result != null) {
                    result.data = null
                }
                return false
            }
            // A null response with a valid, verified body still returns true; the caller then
            // decides with null codes.
            if (result != null) {
                val dataJsonString = result.dataString
                if (dataJsonString != null) {
                    try {
                        // The payload arrives as a JSON string inside the envelope and is parsed
                        // into Data separately; a parse failure leaves data null but still counts
                        // as verified.
                        result.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                            Data::class.java
                        ).fromJson(dataJsonString)
                    } catch (e: Exception) {
                        result.data = null
                    }
                } else {
                    result.data = null
                }
            }
            return true
        } else {
            // A body that fails isValidDataJson is rejected without logging and without touching
            // data.
            return false
        }
    }


    /**
     * Maps an Rx error to a listener failure and an analytics event, with one failure message per
     * error.
     */
    private fun onApiLoadFailed(error: Throwable, submitComplaintListener: SubmitComplaintListener) {
        try {
            // Only HTTP 417 is read as a structured error body; its responseDesc, when non-empty,
            // is shown as is.
            if (error is HttpException && error.code() == 417) {
                val type = object : TypeToken<SubmitComplainNewResponse?>() {}.type
                val response = Gson().fromJson<SubmitComplainNewResponse>(
                    error.response()?.errorBody()?.charStream(),
                    type
                )

                if (AppUtils.isNotEmptyString(response?.responseDesc)) {
                    submitComplaintListener.onfailed(response?.responseDesc)
                } else {
                    submitComplaintListener.onfailed(context.getString(R.string.error_msg_network))
                }

                Analytics.logRequestEvent(
                    (error.code()).toString(),
                    AnalyticsParams.getMsisdn(),
                    response?.responseDesc,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getCustomerType(),
                    "complainmanagement/appcomplaint",
                    "complaint/1.0.0/getAppComplaint",
                    ""
                )
            } else {
                // The message is the generic network text followed by the HTTP code in the
                // error-code format, for example for a 500. A throwable that is not an
                // HttpException fails this cast and falls to the catch block.
                submitComplaintListener.onfailed(
                    context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        (error as HttpException).code()
                    )
                )
                Analytics.logRequestEvent(
                    (error.code()).toString(),
                    AnalyticsParams.getMsisdn(),
                    error.message.toString(),
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getCustomerType(),
                    "complainmanagement/appcomplaint",
                    "complaint/1.0.0/getAppComplaint",
                    ""
                )
            }
        } catch (e: Exception) {
            // Any failure above, including a failed cast or error-body parse, ends here with the
            // generic message and a fixed "404" analytics code.
            submitComplaintListener.onfailed(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.getMsisdn(),
                context.getString(R.string.error_msg_network),
                AppConfig.getAppVersion(),
                AnalyticsParams.getCustomerType(),
                "complainmanagement/appcomplaint",
                "complaint/1.0.0/getAppComplaint",
                ""
            )
        }
    }



}
