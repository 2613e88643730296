/*
 * Fetches the balance for a number from the server and reports the outcome through an
 * OnGetBalanceListener. getBalanceApi checks connectivity and builds the request with
 * createbalanceRequest, which wraps it as a signed JSON string when hash checks are on. The call
 * runs on an IO thread and its callbacks run on the main thread. A successful body is parsed with
 * Moshi and passed to msaResponseHashMatch, which screens special result codes, checks the
 * response hash against the timestamp used when building the request, and decodes the nested
 * balance data; errors go to onApiLoadFailed. Every outcome path logs a request event to
 * analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.getbalance

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils

import android.annotation.SuppressLint
import android.content.Context

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.getbalance.BalanceData
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceRequest
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.ResponseBody

import retrofit2.HttpException

object GetBalance {

    /**
     * Receives the result of getBalanceApi. A failure can carry a server description, a localized
     * message or an empty string, so the argument is not always a code.
     */
    interface OnGetBalanceListener {

        fun onGetBalanceSuccess(result: GetBalanceResponse)

        fun onGetBalanceFailure(errorCode: String?)
    }

    // With hash checks enabled, the request is sent as a signed JSON string.
    private fun createbalanceRequest(str_customer_type: String?,str_customer_network: String?,  msisdnKey: String?,timeStamp: String,context: Context): GetBalanceRequest {
        // Only the number passes through AppUtils.toPakistaniNumber; customer type and network go
        // into the request unchanged.
        var getBalanceRequest = GetBalanceRequest( AppUtils.toPakistaniNumber(msisdnKey), str_customer_network,
            str_customer_type
        )
        if (AppUtils.isHashCheckEnabled()) {
            getBalanceRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            getBalanceRequest.timeStamp = timeStamp
            // The JSON is taken after the headers and timestamp are set, so both are inside the
            // serialized and signed payload.
            val JSONString = AppUtils.toJsonString(getBalanceRequest)
            val signature = AppUtils.signPayload(getBalanceRequest, getBalanceRequest.timeStamp.toString())
            // The request is replaced by an empty one that carries only the signature and the JSON
            // string, so the plain fields are not sent alongside them.
            getBalanceRequest = GetBalanceRequest()
            getBalanceRequest.requestConfig = signature
            getBalanceRequest.requestString = JSONString
        }
        return getBalanceRequest
    }

    @SuppressLint("CheckResult")
    fun getBalanceApi(context: Context,msisdn: String?,userType: String?,userNetwork: String?,listener: OnGetBalanceListener) {

        // Offline, no request is built and the listener gets the connectivity message before this
        // method returns.
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onGetBalanceFailure(context.getString(R.string.error_msg_no_connectivity))
            return
        }

        val url = ApiHelper.resolveEndpoint("general/get/balance", "general/get/balance")

        // The same timestamp goes into the request and is later passed to the response hash check
        // in msaResponseHashMatch.
        val timeStamp = System.currentTimeMillis().toString()

        val getBalanceRequest = createbalanceRequest(userType,userNetwork,msisdn,timeStamp,context)

        // The network call is subscribed on the IO scheduler and observed on the main thread, so
        // listener callbacks run on the main thread.
        val observable = ApiClient.getNewApiClientInstance().getServerAPI().getBalanceRequest(url,getBalanceRequest).compose(
            ObservableTransformer<ResponseBody, ResponseBody> { observable ->
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            })

        observable.subscribe({ responseBody ->

            var jsonString = responseBody.string()
            var result: GetBalanceResponse? = null
            // A parse error is swallowed here and leaves result null.
            try {
                result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(GetBalanceResponse::class.java)
                    .fromJson(jsonString)!!
            } catch (ignored: Exception) {

            }

            // The result code prefers resultCode and falls back to responseCode, e.g. resultCode
            // null and responseCode "00" gives "00". Both derived values are only used for
            // analytics.
            val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
            val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)

            // The raw jsonString is passed along because the hash is checked on the response text.
            // On false, the helper has already sent an empty failure, so the listener gets that
            // followed by the network error message.
            if (!msaResponseHashMatch(
                    jsonString,
                    result!!,
                    finalResultCode,
                    finalErrorMsg,
                    timeStamp,
                    context,
                    listener
                )) {
                listener.onGetBalanceFailure(context.getString(R.string.error_msg_network))
                return@subscribe
            }

            try {

                // Only this branch reports success. The decision uses both resultCode and
                // responseCode.
                if (AppUtils.isSpecialCode(result.resultCode,result.responseCode)){
                    listener?.onGetBalanceSuccess(result)
                    Analytics.logRequestEvent(finalResultCode ,
                        AnalyticsParams.successStatus(), AnalyticsParams.successMessage(),
                        AppConfig.appVersion(), AnalyticsParams.requestChannel(), "general/get/balance", "general/get/balance", "")

                }else{
                    // When responseDesc is empty, no listener callback is made on this path, but
                    // the analytics event is still logged.
                    if (AppUtils.isNotEmptyString(result.responseDesc)) {
                        listener.onGetBalanceFailure(result.responseDesc)
                    }
                    Analytics.logRequestEvent(finalResultCode, AnalyticsParams.successStatus(), AnalyticsParams.successMessage(), AppConfig.appVersion(), AnalyticsParams.requestChannel(), "general/get/balance", "general/get/balance", "")

                }

            } catch (e: Exception) {

                // Exceptions thrown inside this block, including from listener callbacks, are
                // logged here and do not reach the Rx error handler.
                AppLogger.log("Exception", e.message ?: "")

            }

        }, { t ->

            onApiLoadFailed(t, listener, context)

        })

    }

    // Handles special result codes, verifies the response hash and parses the nested balance data.
    private fun msaResponseHashMatch(
        jsonStringResponse: String,
        result: GetBalanceResponse,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String,
        context: Context,
        listener: OnGetBalanceListener
    ): Boolean {
        // data stays null unless the nested data string parses.
        var data: BalanceData? = null
        if (AppUtils.isHashCheckEnabled()) {
            // Special result codes are checked before the hash. Such a response is handed to
            // generalAPiUseCase, the listener gets an empty failure, a failure is logged and the
            // data is cleared.
            if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result.resultCode,
                    result.responseCode,
                    AppUtils.firstValidOf(result.msg, result.responseDesc)
                )
                listener.onGetBalanceFailure("")
                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.failureStatus(), finalErrorMsg,
                    AppConfig.appVersion(),
                    AnalyticsParams.requestChannel(),
                    "general/get/balance",
                    "general/get/balance",
                    ""
                )
                result.data = null
                return false
            }
            // The hash is validated on the raw response text and the request timestamp. A mismatch
            // is logged with code "444" and MSA_HASH_NOT_MATCHED.
            if (!AppUtils.isResponseHashValid(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                listener.onGetBalanceFailure("")
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.failureStatus(), ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.appVersion(),
                    AnalyticsParams.requestChannel(),
                    "general/get/balance",
                    "general/get/balance",
                    ""
                )
                result.data = null
                return false
            }
            // dataString is JSON nested as a string inside the response, so it is decoded
            // separately into BalanceData. A missing or malformed string leaves data null, and the
            // method still returns true.
            if (result != null) {
                val dataString = result.dataString
                if (dataString != null) {
                    try {
                        data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(BalanceData::class.java)
                            .fromJson(dataString)!!
                    } catch (ignored: Exception) {

                    }
                }
                result.data = data
            }
            return true
        }
        // With hash checks disabled the response is taken as it is.
        return true
    }

    /**
     * Maps an Rx error to a listener failure and an analytics event. A null error returns without
     * any callback.
     */
    private fun onApiLoadFailed(error: Throwable?, listener: OnGetBalanceListener, context: Context) {

        if (error == null) {
            return
        }

        try {

            // For status 417, the error body is parsed with Gson as a GetBalanceResponse. The
            // listener is notified only when responseDesc is not empty, and the event is logged
            // either way.
            if (error is HttpException && error.code() == 417) {
                val gson = com.google.gson.Gson()
                val type = object :
                    com.google.gson.reflect.TypeToken<GetBalanceResponse>() {}.type
                val result: GetBalanceResponse? =
                    gson.fromJson(error.response()?.errorBody()?.charStream(), type)
                if (AppUtils.isNotEmptyString(result?.responseDesc)) {
                    listener.onGetBalanceFailure(result?.responseDesc)
                }
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.failureStatus(), result?.responseDesc,
                    AppConfig.appVersion(),
                    AnalyticsParams.requestChannel(),
                    "general/get/balance",
                    "general/get/balance",
                    ""
                )
            } else if (error is HttpException) {
                // For any other HTTP status, the network message is joined with error_code_foramt
                // filled with the status, e.g. 500 gives the network message followed by the
                // formatted 500.
                val errorCode: String =
                    context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        error.code()
                    )
                listener.onGetBalanceFailure(errorCode)
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.failureStatus(), error.message.toString(),
                    AppConfig.appVersion(),
                    AnalyticsParams.requestChannel(),
                    "general/get/balance",
                    "general/get/balance",
                    ""
                )
            } else {
                // Errors that are not HttpException are logged with the fixed code "404" and the
                // error's message.
                listener.onGetBalanceFailure(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.failureStatus(), error.message.toString(),
                    AppConfig.appVersion(),
                    AnalyticsParams.requestChannel(),
                    "general/get/balance",
                    "general/get/balance",
                    ""
                )
            }

        } catch (ee: Exception) {
            // If handling the error itself throws, for example while reading the error body, the
            // listener falls back to the network message.
            listener.onGetBalanceFailure(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.failureStatus(), context.getString(R.string.error_msg_network),
                AppConfig.appVersion(),
                AnalyticsParams.requestChannel(),
                "general/get/balance",
                "general/get/balance",
                ""
            )
        }
    }
}
