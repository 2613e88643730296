/*
 * Sends the SymeBex request through ApiClient and turns the reply or error into a listener
 * callback and an analytics event. getSymeBexApiCall builds the request body and, on one branch,
 * wraps it in a hash tied to a timestamp taken for this call. It runs the call on the IO scheduler
 * and handles results on the main thread. The success handler parses the body with Moshi and picks
 * one of four outcomes: server-flagged error, hash mismatch, success or failure. The error handler
 * turns HTTP and other exceptions into network error messages. That timestamp is the only state
 * shared between building the request and checking the response.
 */
package com.galbenia.jazzworld.network.genericapis.symebex

import android.content.Context
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.golootlo.response.GoLootLoSubUnSubResponse
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

/**
 * Holds no state; each call builds its own request, parser and subscription.
 */
object RequestGetSymeBex {

    /**
     * Callbacks that come from the network result arrive on the main thread because of the
     * observeOn below; the offline failure is called synchronously on the caller's thread.
     */
    interface SymeBexApiListener {
        fun onSymeBexSuccess(result: SymeBexResponse)
        fun onSymeBexFailure(errorCode: String?)
        fun onSymeBexNotEligible()
    }

    /**
     * callingScreenName is used only as the screen field of the analytics events.
     */
    fun getSymeBexApiCall(
        context: Context,
        callingScreenName: String,
        listener: SymeBexApiListener
    ) {
        try {
            // When offline, the listener gets the network error string, and no request is sent and
            // no event is logged.
            if (Tools.isNetworkConnected(context)) {
                var request = MsaRootRequest()
                // The default target, used when checkCallMono is false; the request then goes out
                // with no fields set in this method.
                var url = "https://apps.carrier.example:8243/ecare/1.0.0/advance"

                // Captured once and used both as the request's timeStamp and in verifyResponseHash
                // below, so the response is checked against the exact value that was sent.
                val timeStamp: String = System.currentTimeMillis().toString()

                if (Tools.checkCallMono()) {
                    url = "https://selfcare-msa-prod.carrier.example/recharge/topup/advance"
                    request.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                    request.timeStamp = timeStamp
                    // The JSON string and the hash are taken from the filled request before it is
                    // replaced; swapping this order with the reassignment below would serialize an
                    // empty request.
                    val paramRequest = Tools.toJsonString(request)
                    val hashRequest = Tools.createRequestHash(request, request.timeStamp.toString())
                    // The request actually sent is a fresh envelope holding only the hash
                    // (requestConfig) and the serialized original (requestString).
                    request = MsaRootRequest()
                    request.requestConfig = hashRequest
                    request.requestString = paramRequest
                }

                ApiClient.getNewApiClientInstance().getServerAPI().getSymeBex(
                    url,
                    request)
                    .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                        // Same scheduling as the standalone IoTransformer classes: the call runs
                        // on the IO pool, and results arrive on the main thread.
                        override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                            return upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        }
                    })
                    .subscribe({ resultBody: ResponseBody ->
                        val responseString: String = resultBody.string()
                        // responseString above is the body's only read, since
                        // ResponseBody.string() consumes the stream; every branch below works from
                        // that string.
                        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        val jsonAdapter: JsonAdapter<SymeBexResponse> =
                            moshi.adapter(SymeBexResponse::class.java)

                        // If the body is the JSON literal null, the !! throws. RxJava passes an
                        // exception thrown inside this onNext lambda to the error consumer below.
                        // That exception is not an HttpException, so the listener gets the plain
                        // network message and the log code is the exception's class name, e.g.
                        // "NullPointerException".
                        val result: SymeBexResponse = jsonAdapter.fromJson(responseString)!!

                        // Code and message are resolved once for logging; the failure branches log
                        // responseMessage, while the success branches log the success category and
                        // action in those slots.
                        val responseCode = Tools.selectResultOrResponseCode(result.resultCode, result.responseCode)
                        val responseMessage =
                            Tools.firstNonEmpty(result.msg, result.responseDesc)

                        // When the required keys are present, the stricter chain runs:
                        // error-handler check, then hash check, then success test. Without them
                        // the response goes straight to the success/failure test at the outer
                        // else-if, and its hash is never verified.
                        if (Tools.hasRequiredJsonKeys(responseString)) {
                            // Server-flagged errors are tested before the hash, so ApiErrorHandler
                            // runs even for a response whose hash would not verify.
                            if (ApiErrorHandler.shouldHandleError(
                                    result.resultCode,
                                    result.responseCode
                                )
                            ) {
                                ApiErrorHandler.handleError(
                                    context,
                                    result.resultCode,
                                    result.responseCode,
                                    Tools.firstNonEmpty(result.msg, result.responseDesc)
                                )
                                // The listener gets an empty message here; the resolved message
                                // went to ApiErrorHandler instead.
                                listener.onSymeBexFailure("")
                                LogEvents.logEventRequestAPICall(
                                    responseCode,
                                    AnalyticsValues.getUserNumber(),
                                    responseMessage,
                                    callingScreenName,
                                    AnalyticsValues.getAppPlatform(),
                                    "recharge/topup/symebex",
                                    "jazzecare/1.0.0/symeBex",
                                    ""
                                )
                            } else if (!Tools.verifyResponseHash(
                                    responseString,
                                    timeStamp
                                )
                            ) {
                                // On a hash mismatch the toast is shown here and the listener gets
                                // ""; the log uses the fixed code "444" and
                                // ErrorCodes.invalidResponseHash(), whatever the result code was.
                                ToastHelper.showToast(
                                    context,
                                    context.getString(R.string.error_msg_network)
                                )
                                listener.onSymeBexFailure("")
                                LogEvents.logEventRequestAPICall(
                                    "444",
                                    AnalyticsValues.getUserNumber(),
                                    ErrorCodes.invalidResponseHash(),
                                    callingScreenName,
                                    AnalyticsValues.getAppPlatform(),
                                    "recharge/topup/symebex",
                                    "jazzecare/1.0.0/symeBex",
                                    ""
                                )
                            } else if (Tools.isSuccessResponse(
                                    result.resultCode,
                                    result.responseCode
                                )
                            ) {
                                // msg is rewritten to the first non-empty of msg and responseDesc
                                // when that value passes isValidValue, otherwise to "", so
                                // listeners can read the message from result.msg alone.
                                val message = Tools.firstNonEmpty(result.msg, result.responseDesc)
                                if (Tools.isValidValue(message)) {
                                    result.msg = message
                                } else {
                                    result.msg = ""
                                }

                                listener.onSymeBexSuccess(result)
                                // The success event carries the success category and action where
                                // failures put the user number and the message.
                                LogEvents.logEventRequestAPICall(
                                    responseCode,
                                    AnalyticsValues.getSuccessCategory(),
                                    AnalyticsValues.getSuccessAction(),
                                    callingScreenName,
                                    AnalyticsValues.getAppPlatform(),
                                    "recharge/topup/symebex",
                                    "jazzecare/1.0.0/symeBex",
                                    ""
                                )
                            } else {
                                // The server message is forwarded only when it passes
                                // isValidValue; otherwise the listener gets "".
                                val message = Tools.firstNonEmpty(result.msg, result.responseDesc)
                                if (Tools.isValidValue(message)) {
                                    listener.onSymeBexFailure(message)
                                } else {
                                    listener.onSymeBexFailure("")
                                }
                                LogEvents.logEventRequestAPICall(
                                    responseCode,
                                    AnalyticsValues.getUserNumber(),
                                    responseMessage,
                                    callingScreenName,
                                    AnalyticsValues.getAppPlatform(),
                                    "recharge/topup/symebex",
                                    "jazzecare/1.0.0/symeBex",
                                    ""
                                )
                            }
                        } else if (Tools.isSuccessResponse(
                                result.resultCode,
                                result.responseCode
                            )
                        ) {
                            // Same success handling as in the keyed path, but reached without the
                            // error-handler check or the hash verification.
                            val message = Tools.firstNonEmpty(result.msg, result.responseDesc)
                            if (Tools.isValidValue(message)) {
                                result.msg = message
                            } else {
                                result.msg = ""
                            }
                            listener.onSymeBexSuccess(result)
                            LogEvents.logEventRequestAPICall(
                                responseCode,
                                AnalyticsValues.getSuccessCategory(),
                                AnalyticsValues.getSuccessAction(),
                                callingScreenName,
                                AnalyticsValues.getAppPlatform(),
                                "recharge/topup/symebex",
                                "jazzecare/1.0.0/symeBex",
                                ""
                            )
                        } else {
                            // Same failure mapping as the keyed path: a valid message is
                            // forwarded, otherwise "".
                            val message = Tools.firstNonEmpty(result.msg, result.responseDesc)
                            if (Tools.isValidValue(message)) {
                                listener.onSymeBexFailure(message)
                            } else {
                                listener.onSymeBexFailure("")
                            }
                            LogEvents.logEventRequestAPICall(
                                responseCode,
                                AnalyticsValues.getUserNumber(),
                                responseMessage,
                                callingScreenName,
                                AnalyticsValues.getAppPlatform(),
                                "recharge/topup/symebex",
                                "jazzecare/1.0.0/symeBex",
                                ""
                            )
                        }
                    }, Consumer { error: Throwable? ->
                        try {
                            // HTTP 417 is read from the error body with Gson as a
                            // GoLootLoSubUnSubResponse, and only its responseDesc is used.
                            if (error != null && error is HttpException && (error as HttpException?)!!.code() == 417) {
                                val type =
                                    object : TypeToken<GoLootLoSubUnSubResponse?>() {}.type
                                val gson = Gson()
                                val result: GoLootLoSubUnSubResponse? =
                                    gson.fromJson(
                                        error.response()!!.errorBody()?.charStream(),
                                        type
                                    )
                                // For example, a 417 body with a valid responseDesc passes that
                                // text to the listener; without one the listener gets the network
                                // string. Either way the event is logged with code "417". If
                                // parsing the body throws, control goes to the catch below.
                                if (Tools.isValidValue(result?.responseDesc)) {
                                    listener.onSymeBexFailure(result?.responseDesc)
                                } else {
                                    listener.onSymeBexFailure(context.getString(R.string.error_msg_network))
                                }
                                LogEvents.logEventRequestAPICall(
                                    (error as HttpException?)!!.code().toString(),
                                    AnalyticsValues.getUserNumber(),
                                    result?.responseDesc,
                                    callingScreenName,
                                    AnalyticsValues.getAppPlatform(),
                                    "recharge/topup/symebex",
                                    "jazzecare/1.0.0/symeBex",
                                    ""
                                )
                            } else if (error != null) {
                                // Any other HTTP error adds the code to the message. For example,
                                // a 500 gives the network string followed by the error-code format
                                // resource filled with 500. A non-HTTP exception leaves httpCode
                                // null, so the listener gets only the network string and the log
                                // code is the exception's simple class name.
                                val httpCode = (error as? HttpException)?.code()
                                listener.onSymeBexFailure(
                                    if (httpCode != null)
                                        context.getString(R.string.error_msg_network) +
                                                context.getString(
                                                    R.string.error_code_foramt,
                                                    httpCode
                                                )
                                    else context.getString(R.string.error_msg_network)
                                )
                                LogEvents.logEventRequestAPICall(
                                    httpCode?.toString() ?: error.javaClass.simpleName,
                                    AnalyticsValues.getUserNumber(),
                                    error.message.toString(),
                                    callingScreenName,
                                    AnalyticsValues.getAppPlatform(),
                                    "recharge/topup/symebex",
                                    "jazzecare/1.0.0/symeBex",
                                    ""
                                )
                            } else {
                                // A null error is logged with code "404" and message "null".
                                listener.onSymeBexFailure(context.getString(R.string.error_msg_network))
                                LogEvents.logEventRequestAPICall(
                                    "404",
                                    AnalyticsValues.getUserNumber(),
                                    "null",
                                    callingScreenName,
                                    AnalyticsValues.getAppPlatform(),
                                    "recharge/topup/symebex",
                                    "jazzecare/1.0.0/symeBex",
                                    ""
                                )
                            }
                        } catch (ex: Exception) {
                            // Any exception thrown while mapping the error falls back to the
                            // network string and logs code "404".
                            listener.onSymeBexFailure(context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(
                                "404",
                                AnalyticsValues.getUserNumber(),
                                context.getString(R.string.error_msg_network),
                                callingScreenName,
                                AnalyticsValues.getAppPlatform(),
                                "recharge/topup/symebex",
                                "jazzecare/1.0.0/symeBex",
                                ""
                            )
                        }
                    })
            } else {
                listener.onSymeBexFailure(context.getString(R.string.error_msg_network))
            }
        } catch (ex: Exception) {
            // Exceptions thrown while building the request or subscribing are only printed, and
            // the listener is not called.
            ex.printStackTrace()
        }
    }
}
