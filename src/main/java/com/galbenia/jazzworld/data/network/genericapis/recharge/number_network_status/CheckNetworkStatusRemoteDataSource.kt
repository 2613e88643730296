/*
 * Asks a remote API for the network status of a phone number and reports the outcome through
 * OnCheckNetworkListener. requestNetworkStatus builds the request and picks the endpoint. When MSA
 * mode is on, it also wraps the request as a signed payload stamped with a millisecond nonce. It
 * runs the call on an IO thread and delivers results on the main thread. A body goes to
 * onApiSuccess, which parses it, screens special result codes and checks the response signature
 * against that same nonce; a thrown error goes to onApiLoadFailed, which turns it into a message,
 * and each path logs an analytics event.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status

import app.analytics.AppConfig
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.util.AppUtils
import device.DeviceUtils

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.appmodels.checknetwork.Data
import com.galbenia.jazzworld.appmodels.checknetwork.request.CheckNetworkStatusRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 This object contains the request, response callbacks to get the Mobile Network Status
 */
class CheckNetworkStatusRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Callback pair through which results reach the caller; a failure string may be empty when an
     * MSA special case or a hash mismatch has already been handled elsewhere.
     */
    interface OnCheckNetworkListener {
        fun onCheckNetworkFailure(erroCodeString: String)
        fun onCheckNetworkSuccess(result: CheckNetworkResponse)
    }

    /**
     * This function is responsible to validate exception and display message to user against network failure.
     *
     * @param error   error object of type [Throwable]
     * @param listener listener to call function onCheckNetworkFailure after finalizing error message
     *
     */
    private fun onApiLoadFailed(error: Throwable?, listener: OnCheckNetworkListener) {
        // A null error produces neither a callback nor a log entry.
        if (null != error) {
            try {
                // Status 417 carries a CheckNetworkResponse JSON in its error body, so its
                // responseDesc becomes the user message; if Gson throws while reading it, the
                // catch block below takes over.
                if (error is HttpException && error.code() == 417) {
                    val type = object : TypeToken<CheckNetworkResponse>() {}.type
                    // The anonymous TypeToken subclass captures the full type for Gson.
                    val errorResponses = Gson().fromJson<CheckNetworkResponse>(
                        error.response()?.errorBody()?.charStream(),
                        type
                    )
                    // Only a non-empty description is passed to the listener and logged.
                    if (AppUtils.isNotEmptyString(errorResponses?.responseDesc)) {
                        errorResponses?.responseDesc?.let { listener.onCheckNetworkFailure(it) }
                        Analytics.logRequestEvent(
                            "" + error.code(),
                            AnalyticsParams.msisdn(),
                            "" + errorResponses?.responseDesc,
                            AppConfig.appSource(),
                            AnalyticsParams.appVersion(),
                            "general/hash/get/clientele",
                            "jazzecare/1.0.0/checknetwork",
                            ""
                        )
                    }
                } else if (error is HttpException) {
                    // Any other HTTP status passes the exception message, or an empty string when
                    // it is null, and logs the real status code.
                    listener.onCheckNetworkFailure(error.message ?: "")
                    Analytics.logRequestEvent(
                        error.code().toString() + "",
                        AnalyticsParams.msisdn(),
                        "" + error.message,
                        AppConfig.appSource(),
                        AnalyticsParams.appVersion(),
                        "general/hash/get/clientele",
                        "jazzecare/1.0.0/checknetwork",
                        ""
                    )
                } else {
                    // Any throwable that is not an HttpException is logged under code 404.
                    Analytics.logRequestEvent(
                        "404",
                        AnalyticsParams.msisdn(),
                        "" + error.message,
                        AppConfig.appSource(),
                        AnalyticsParams.appVersion(),
                        "general/hash/get/clientele",
                        "jazzecare/1.0.0/checknetwork",
                        ""
                    )
                    // The user sees the generic network text followed by error_code_foramt
                    // formatted with 404.
                    listener.onCheckNetworkFailure((context.getString(R.string.error_msg_network) + (
                            context.getString(R.string.error_code_foramt, 404)
                            )))
                }
            } catch (e: Exception) {
                // Reached if parsing or any call above throws; it logs under 404 and gives the
                // generic text without the code suffix.
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.msisdn(),
                    "" + error.message,
                    AppConfig.appSource(),
                    AnalyticsParams.appVersion(),
                    "general/hash/get/clientele",
                    "jazzecare/1.0.0/checknetwork",
                    ""
                )
                val errorMessage = context.getString(R.string.error_msg_network)
                listener.onCheckNetworkFailure(errorMessage)
            }
        }
    }

    /**
     * This function is responsible to prepare the response object of type [CheckNetworkResponse].
     * If given response is as expected then listener onCheckNetworkSuccess will be called
     * else listener onCheckNetworkFailure will be called.
     *
     * @param response   response object of type [ResponseBody]
     * @param listener listener to call functions onCheckNetworkSuccess/onCheckNetworkFailure after validating the response
     * @param nounce  unique string used to verify the response signature
     *
     */
    private fun onApiSuccess(response: ResponseBody, listener: OnCheckNetworkListener, nounce:String) {
        // The body can be read only once, and the raw text is kept because the signature check
        // needs the exact string, not the parsed object.
        val req1 = response.string()
        var responses: CheckNetworkResponse? = null
        try {
            // A Moshi parse failure leaves responses null, which routes the end of this method to
            // the failure branch.
            responses = AppUtils.mMoshiWithAdapter.adapter(CheckNetworkResponse::class.java).fromJson(req1)
        } catch (ex : Exception){
            // Moshi can cause error if data object is not right
        }
        // The code is taken by AppUtils.firstNonEmpty from resultCode, then responseCode. The
        // message is taken by firstValidOf from msg, then responseDesc.
        var resultApiCode = AppUtils.firstNonEmpty(responses?.resultCode, responses?.responseCode)
        var resultApiMessage = AppUtils.firstValidOf(responses?.msg, responses?.responseDesc)
        // Special result codes are checked before the signature. A response that matches a special
        // case is therefore handled even if its signature would not verify.
        if (AppUtils.isMsaEnabled()) {
            if (ApiSpecialCases.isResultCodeMatch(responses?.resultCode, responses?.responseCode)) {
                // ApiSpecialCases reacts to the code itself, so the listener then gets an empty
                // message.
                ApiSpecialCases.generalAPiUseCase(context, responses?.resultCode, responses?.responseCode, AppUtils.firstValidOf(responses?.msg, responses?.responseDesc))
                Analytics.logRequestEvent(
                    resultApiCode,
                    AnalyticsParams.msisdn(),
                    resultApiMessage,
                    AppConfig.appSource(),
                    AnalyticsParams.appVersion(),
                    "general/hash/get/clientele",
                    "jazzecare/1.0.0/checknetwork",
                    ""
                )
                listener.onCheckNetworkFailure("")
                responses?.data = null
                return
            } else if (!AppUtils.verifyResponseSignature(req1, nounce)) {
                // The signature did not match the nonce sent with this request;
                // MsaAPIsResponseHandler reacts, and the event is logged under 444 with
                // MSA_HASH_NOT_MATCHED.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.msisdn(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.appSource(),
                    AnalyticsParams.appVersion(),
                    "general/hash/get/clientele",
                    "jazzecare/1.0.0/checknetwork",
                    ""
                )
                listener.onCheckNetworkFailure("")
                responses?.data = null
                return
            } else {
                // Parse Data explicitly
                responses?.data = responses?.dataString?.let {
                    // In MSA mode the payload arrives as a JSON string in dataString, so it is
                    // parsed into Data here. A malformed string leaves data null but still counts
                    // as success below.
                    try {
                        AppUtils.mMoshiWithAdapter.adapter(Data::class.java).fromJson(it)
                    } catch (ex: Exception){
                        null
                    }
                }
            }
        }

        // Any parsed response counts as success whatever its result code, leaving the listener to
        // interpret resultCode and data.
        if (responses != null) {
            listener.onCheckNetworkSuccess(responses)
            // Logged after the listener returns, with the success code and message from
            // AnalyticsParams.
            Analytics.logRequestEvent(
                resultApiCode,
                AnalyticsParams.successCode(),
                AnalyticsParams.successMessage(),
                AppConfig.appSource(),
                AnalyticsParams.appVersion(),
                "general/hash/get/clientele",
                "jazzecare/1.0.0/checknetwork",
                ""
            )
        } else {
            // Reached only when the body could not be parsed; the log carries whatever code and
            // message were derived above.
            listener.onCheckNetworkFailure(AppUtils.firstValidOf(responses?.msg, responses?.responseDesc))
            Analytics.logRequestEvent(
                "" + resultApiCode,
                AnalyticsParams.msisdn(),
                resultApiMessage,
                AppConfig.appSource(),
                AnalyticsParams.appVersion(),
                "general/hash/get/clientele",
                "jazzecare/1.0.0/checknetwork",
                ""
            )
        }
    }

    /**
     * This function is responsible to request to get HTTP response from Mobile Network Status API.
     *
     * @param listener listener to call function onCheckNetworkSuccess/onCheckNetworkFailure from [OnCheckNetworkListener]
     *
     */
    @SuppressLint("CheckResult")
    fun requestNetworkStatus(msisdn:String?, listener: OnCheckNetworkListener) {

        // A null or empty msisdn is sent as an empty string; otherwise it is normalised by
        // AppUtils.toPakistaniNumber.
        val msisdnFinal = if(AppUtils.isNotEmptyString(msisdn)) AppUtils.toPakistaniNumber(msisdn!!) else ""
        // Device type is "2" for tablets and "1" otherwise.
        val deviceType = if (DeviceUtils.isTablet(context)) "2" else "1"
        var request = CheckNetworkStatusRequest(
            msisdnFinal,
            "android", deviceType
        )
        // This one value serves as the request timestamp, the signing input and, in onApiSuccess,
        // the key for verifyResponseSignature, so both sides must see the same string.
        val nounce = System.currentTimeMillis().toString()
        // In MSA mode, channel and language are cleared before serialising, so they are left out
        // of the signed JSON.
        val endPoint = if (AppUtils.isMsaEnabled()) {
            //prepare payload signature
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.channel = null
            request.language = null
            request.timeStamp = nounce
            // Serialised after every field change, so requestString matches the content passed to
            // signPayload.
            val requestString = AppUtils.toJsonString(request)
            val securePayload = AppUtils.signPayload(request, request.timeStamp.toString())
            // The object actually sent carries only the signature config and the JSON string, not
            // the plain fields.
            val encryptedRequest = CheckNetworkStatusRequest()
            encryptedRequest.requestConfig = securePayload
            encryptedRequest.requestString = requestString
            request = encryptedRequest
            "https://msa.example/general/hash/get/clientele"
        } else {
            "https://apps.example:8243/jazzecare/1.0.0/checknetwork"
        }
        // subscribeOn moves the network call to the IO scheduler, and observeOn delivers both
        // callbacks on the Android main thread.
        val observable = ApiClient.newApiClientInstance.serverAPI.getNetworkStatus(
            endPoint,
            request
        )
            .compose { upstream ->
                upstream.subscribeOn(
                    io.reactivex.rxjava3.schedulers.Schedulers.io()
                )
                    .observeOn(
                        io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
                    )
            }
        // The returned Disposable is not kept, which is why the CheckResult lint warning is
        // suppressed.
        observable.subscribe({ response ->
            onApiSuccess(
                response,
                listener, nounce
            )
        },
            { error -> onApiLoadFailed(error, listener) })
    }

}
