/*
 * Submits a customer complaint and reports the outcome to an OnSubmitComplaintListener on the main
 * thread. requestSubmitComplaint copies the caller's request. When Tools.checkCallMono() is true,
 * it adds headers and a timestamp and sends only a hashed wrapper of the serialized copy;
 * otherwise it posts the copy to the other endpoint. The success lambda runs the session and hash
 * checks when the mono path or the response keys call for them, then reports success or failure,
 * logging the user out on some error codes. The error lambda turns a 417 body, other HTTP codes,
 * other throwables and a null throwable into failure messages, logging an analytics event in each
 * case.
 */
package com.galbenia.jazzworld.network.genericapis

import android.app.Activity
import android.content.Context
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitCompaintResponse
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

object SubmitComplaintApi {

    /**
     * Success carries the server message, or an empty string when none is valid. Failure receives
     * an empty string after ApiErrorHandler or the hash toast has reported the error.
     */
    interface OnSubmitComplaintListener {
        fun onSubmitComplaintSuccess(responseMessage: String)
        fun onSubmitComplaintFailure(failureMessage: String)
    }

    /**
     * context must be an Activity whenever the server returns a non-success result, because that
     * branch casts it for Tools.logoutOnErrorCodes.
     */
    fun requestSubmitComplaint(
        context: Context,
        submitComplaintObject: SubmitComplaintApiRequest,
        callingScreenName: String,
        listener: OnSubmitComplaintListener
    ) {

        // The nine fields are copied into a new object, so the headers and timestamp set below go
        // on the copy rather than on submitComplaintObject.
        var requestObject = SubmitComplaintApiRequest(submitComplaintObject.summary, submitComplaintObject.area,
            submitComplaintObject.offerType, submitComplaintObject.detailedDescription, submitComplaintObject.subArea,
            submitComplaintObject.type, submitComplaintObject.msisdn, submitComplaintObject.taskCode, submitComplaintObject.title)

        // The same value is hashed into the request and used by the success lambda to verify the
        // response hash.
        val timeStamp = System.currentTimeMillis().toString()
        val url: String
        // Headers and timestamp are set before serializing and hashing so both are covered. The
        // request actually sent is an empty SubmitComplaintApiRequest holding only requestConfig
        // and requestString.
        if (Tools.checkCallMono()) {
            requestObject.requestHeaders =
                RequestHeaderProvider.instance.getRequestHeaders(context)
            requestObject.timeStamp = timeStamp

            val requestString = Tools.toJsonString(requestObject)
            val configString = Tools.createRequestHash(requestObject, requestObject.timeStamp.toString())
            requestObject = SubmitComplaintApiRequest()
            requestObject.requestConfig = configString
            requestObject.requestString = requestString

            url = "https://selfcare.example/complainmanagement/submitcomplain"
        } else {
            // The copy is sent as is, without the headers, timestamp or hash set above.
            url = "https://apps.example:8243/ecare/1.0.0/submitcomplain"
        }

        ApiClient.getNewApiClientInstance().getServerAPI().getSubmitComplaint(
            url,
            requestObject
        )
            // subscribe on the IO scheduler and deliver results on the main thread
            .compose(ObservableTransformer<ResponseBody, ResponseBody> { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            })
            .subscribe({ body ->
                val jsonStringResponse = body.string()
                // Parsed with Gson, unlike the Moshi helper in the location call. If Gson returns
                // null, the !! throws, and RxJava passes that exception to the error lambda.
                val response = Gson().fromJson(jsonStringResponse, SubmitCompaintResponse::class.java)!!
                val statusCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                val statusMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)

                // The session and hash checks always run on the mono path. Otherwise they run
                // only when the body has the required keys, as decided from the response itself.
                if (Tools.checkCallMono() || Tools.hasRequiredJsonKeys(jsonStringResponse)) {
                    // shouldHandleError decides which codes ApiErrorHandler takes over. The
                    // listener then gets an empty failure, and the method returns before the hash
                    // check.
                    if (ApiErrorHandler.shouldHandleError(response.resultCode, response.responseCode)) {

                        val message = Tools.firstNonEmpty(response.msg, response.responseDesc)
                        ApiErrorHandler.handleError(
                            context,
                            response.resultCode, response.responseCode, message
                        )
                        listener.onSubmitComplaintFailure("")
                        LogEvents.logEventRequestAPICall(
                            statusCode,
                            AnalyticsValues.getChannel(),
                            statusMessage,
                            callingScreenName,
                            AnalyticsValues.getComplaintSource(),
                            "complainmanagement/submitcomplain",
                            "ecare/1.0.0/submitcomplain",
                            ""
                        )
                        return@subscribe
                    }
                    // The hash must match this request's timeStamp. On a mismatch a toast is
                    // shown, the listener gets an empty string, and 444 is logged with
                    // ErrorCodes.hashFailureMessage().
                    val hasValidHash = Tools.verifyResponseHash(jsonStringResponse, timeStamp);
                    if (!hasValidHash) {
                        ToastHelper.show(
                            context,
                            context.getString(R.string.error_msg_network)
                        )
                        listener.onSubmitComplaintFailure("")
                        LogEvents.logEventRequestAPICall(
                            "444",
                            AnalyticsValues.getChannel(),
                            ErrorCodes.hashFailureMessage(),
                            callingScreenName,
                            AnalyticsValues.getComplaintSource(),
                            "complainmanagement/submitcomplain",
                            "ecare/1.0.0/submitcomplain",
                            ""
                        )
                        return@subscribe
                    }
                }

                // Success is reported with an empty message when no valid message exists, and the
                // success event is always logged.
                if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                    val message = Tools.firstNonEmpty(response.msg, response.responseDesc)
                    if (Tools.isValidValue(message)) {
                        listener.onSubmitComplaintSuccess(message)
                    } else {
                        listener.onSubmitComplaintSuccess("")
                    }
                    LogEvents.logEventRequestAPICall(
                        statusCode,
                        AnalyticsValues.getSuccessLabel(),
                        AnalyticsValues.getSuccessMessage(),
                        callingScreenName,
                        AnalyticsValues.getComplaintSource(),
                        "complainmanagement/submitcomplain",
                        "ecare/1.0.0/submitcomplain",
                        ""
                    )
                } else {
                    // This runs on every non-success result, before the listener. A non-Activity
                    // context makes the cast throw a ClassCastException, which RxJava hands to the
                    // error lambda as a non-HTTP error.
                    Tools
                        .logoutOnErrorCodes(
                            context as Activity,
                            response.resultCode,
                            response.responseCode
                        )
                    // Without a valid msg or responseDesc the listener gets no failure callback at
                    // all, though the event below is still logged.
                    val message = Tools.firstNonEmpty(response.msg, response.responseDesc)
                    if (Tools.isValidValue(message)) {
                        listener.onSubmitComplaintFailure(message)
                    }

                    LogEvents.logEventRequestAPICall(
                        statusCode,
                        AnalyticsValues.getChannel(),
                        statusMessage,
                        callingScreenName,
                        AnalyticsValues.getComplaintSource(),
                        "complainmanagement/submitcomplain",
                        "ecare/1.0.0/submitcomplain",
                        ""
                    )
                }
            }, { error ->
                try {
                    // A null throwable fails the is-check and falls through to the last branch. A
                    // 417 body is read into SubmitCompaintResponse, and its responseDesc, or else
                    // the network message, reaches the listener.
                    if (error is HttpException && error.code() == 417) {
                        val itemType = object : TypeToken<SubmitCompaintResponse>() {
                        }.type
                        val response: SubmitCompaintResponse? = Gson().fromJson<SubmitCompaintResponse>(
                            error.response()?.errorBody()?.charStream(),
                            itemType
                        )

                        if (Tools.isValidValue(response?.responseDesc)) {
                            listener.onSubmitComplaintFailure(response?.responseDesc!!)
                        } else {
                            listener.onSubmitComplaintFailure(context.getString(R.string.error_msg_network))
                        }
                        LogEvents.logEventRequestAPICall(
                            error.code().toString(),
                            AnalyticsValues.getChannel(),
                            response?.responseDesc,
                            callingScreenName,
                            AnalyticsValues.getComplaintSource(),
                            "complainmanagement/submitcomplain",
                            "ecare/1.0.0/submitcomplain",
                            ""
                        )
                    } else if (error != null) {
                        // httpCode is null for non-HTTP throwables. For example, a 503 gives the
                        // network message plus the formatted 503 and logs "503", while a
                        // SocketTimeoutException gives only the network message and logs its
                        // simple class name.
                        val httpCode = (error as? HttpException)?.code()
                        listener.onSubmitComplaintFailure(
                            if (httpCode != null) context.getString(R.string.error_msg_network) + context.getString(
                                R.string.error_code_foramt,
                                httpCode
                            ) else context.getString(R.string.error_msg_network)
                        )
                        LogEvents.logEventRequestAPICall(
                            httpCode?.toString() ?: error.javaClass.simpleName,
                            AnalyticsValues.getChannel(),
                            error.message.toString(),
                            callingScreenName,
                            AnalyticsValues.getComplaintSource(),
                            "complainmanagement/submitcomplain",
                            "ecare/1.0.0/submitcomplain",
                            ""
                        )
                    } else {
                        // A null throwable logs the fixed code 404 with the literal message
                        // "null".
                        listener.onSubmitComplaintFailure(context.getString(R.string.error_msg_network))
                        LogEvents.logEventRequestAPICall(
                            "404",
                            AnalyticsValues.getChannel(),
                            "null",
                            callingScreenName,
                            AnalyticsValues.getComplaintSource(),
                            "complainmanagement/submitcomplain",
                            "ecare/1.0.0/submitcomplain",
                            ""
                        )
                    }
                } catch (ex: Exception) {
                    // Any exception while handling the error, for instance from Gson parsing,
                    // falls back to the network message and a 404 event with that same text.
                    listener.onSubmitComplaintFailure(context.getString(R.string.error_msg_network))
                    LogEvents.logEventRequestAPICall(
                        "404",
                        AnalyticsValues.getChannel(),
                        context.getString(R.string.error_msg_network),
                        callingScreenName,
                        AnalyticsValues.getComplaintSource(),
                        "complainmanagement/submitcomplain",
                        "ecare/1.0.0/submitcomplain",
                        ""
                    )
                }
            })
    }
}
