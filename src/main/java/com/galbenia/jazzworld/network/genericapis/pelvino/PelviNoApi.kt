/*
 * Sends a balance-share request for an amount between two MSISDNs and reports the outcome to an
 * OnPelviNoListener. getPelviNoApi builds a PelviNoRequest and, when Tools.isCurrentApiAllowed
 * rejects the endpoint name, wraps it in a hashed envelope sent to a second URL. The reply is
 * parsed with Moshi and, when Tools.checkCallMono allows, screened by ApiErrorHandler and a
 * response hash check; on success the cached prepaid balance in DataManager is reduced. HTTP and
 * transport errors are parsed with Gson or mapped to string resources, and the outcome branches
 * log an analytics event through LogEvents.
 */
package com.galbenia.jazzworld.network.genericapis.pelvino

import android.content.Context

import errorhandling.ApiErrorHandler

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoModel
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoRequest
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.core.ObservableTransformer

import okhttp3.ResponseBody

import retrofit2.HttpException

import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Entry point for the balance share call; every outcome is reported through OnPelviNoListener
 * on the main thread.
 */
object PelviNoApi {
    /**
     * Callback contract for getPelviNoApi. A non-success result code can still arrive through
     * onPelviNoSuccess, so implementations must inspect the codes in the response.
     */
    interface OnPelviNoListener {
        fun onPelviNoSuccess(result: PelviNoResponse)
        /**
         * Despite its name, errorCode holds an empty string when ApiErrorHandler or the hash check
         * rejects the reply, and a user-facing message for transport and HTTP errors.
         */
        fun onPelviNoFailure(errorCode: String?)
    }

    /**
     * Returns at once; the work runs on the io scheduler and the listener is called later on the
     * main thread. The Disposable returned by subscribe is not kept, so a caller has no handle to
     * cancel the request.
     */
    fun getPelviNoApi(
        context: Context,
        fromMsisdn: String?,
        toMsisdn: String?,
        amount: String?,
        hashKey: String?,
        userType: String?,
        userNetwork: String?,
        listener: OnPelviNoListener
    ) {
        // Declared var because the envelope path replaces this object with an empty PelviNoRequest
        // that carries only the serialized original and its hash.
        var requestObj = PelviNoRequest(
            Tools.normalizeMsisdn(fromMsisdn),
            Tools.normalizeMsisdn(toMsisdn),
            amount,
            hashKey,
            userNetwork,
            userType
        )
        // Reassigned at the end of the envelope branch, so the URL used by the call depends on the
        // isCurrentApiAllowed result.
        var baseUrl = "https://apps.example:8243/ecare/1.0.0/getbalanceshare"
        // Captured once before branching: it becomes the request timestamp in the envelope path,
        // and the success handler reuses the same value when verifying the response hash, even on
        // the direct path.
        val ts = System.currentTimeMillis().toString()
        // Headers and timestamp must be set before serialization and hashing, otherwise they would
        // be missing from both jsonString and the hash input.
        if (!Tools.isCurrentApiAllowed("getbalanceshare")) {
            requestObj.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
            requestObj.timeStamp = ts

            val jsonString = Tools.toJsonString(requestObj)
            //Here we create hash
            val config = Tools.createRequestHash(requestObj, requestObj.timeStamp.toString())
            // Only the serialized request and its hash are sent
            requestObj = PelviNoRequest()
            requestObj.requestConfig = config
            requestObj.requestString = jsonString
            baseUrl = "https://selfcare-msa-prod.example/pelvino/pelvino"
        }
        // The compose step subscribes on the io scheduler and observes on the main thread, which
        // the listener callbacks and the Toast below rely on.
        ApiClient.getNewApiClientInstance().getServerAPI().getByobPelviNo(baseUrl, requestObj)

            .compose(ObservableTransformer<ResponseBody, ResponseBody> { observable ->
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            })
            .subscribe(
                { responseBody: ResponseBody ->
                    val response = responseBody.string()
                    // Parsing uses Moshi with the Kotlin reflection adapter; a body that is the
                    // JSON literal null makes the !! throw, and RxJava's lambda observer then
                    // routes that exception to the error consumer below.
                    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    val adapter = moshi.adapter(PelviNoResponse::class.java)
                    val result = adapter.fromJson(response)!!
                    // responseCode and resultMessage feed only the analytics calls; the branching
                    // below reads result.resultCode and result.responseCode directly.
                    val responseCode = Tools.selectResultOrResponseCode(
                        result.resultCode,
                        result.responseCode
                    )
                    val resultMessage = Tools.firstNonEmpty(
                        result.msg,
                        result.responseDesc
                    )
                    // The ApiErrorHandler screening, hash check and dataString decoding run only
                    // when checkCallMono returns true; otherwise the reply goes straight to the
                    // success check with result.data left as parsed.
                    if (Tools.checkCallMono()) {
                        val shouldReturn: Boolean =
                            ApiErrorHandler.shouldHandleError(
                                result.resultCode,
                                result.responseCode
                            )
                        // When ApiErrorHandler claims the codes it shows the error itself, so the
                        // listener only gets an empty failure value and the event is logged as a
                        // failure with the parsed code and message.
                        if (shouldReturn) {
                            ApiErrorHandler.handleError(
                                context, result.resultCode,
                                result.responseCode,
                                Tools.firstNonEmpty(
                                    result.msg, result.responseDesc
                                )
                            )
                            listener.onPelviNoFailure("")
                            LogEvents.logEventRequestAPICall(
                                responseCode,
                                AnalyticsValues.failure(),
                                resultMessage,
                                AnalyticsEvents.pelviNoEvent(),
                                AnalyticsValues.apiCategory(),
                                "pelvino/pelvino",
                                "jazzecare/1.0.0/getbalanceshare",
                                ""
                            )
                            return@subscribe
                        }
                        // The raw response text is checked against the timestamp sent with the
                        // request; a mismatch shows the generic network error, reports an empty
                        // failure and logs the fixed code "444" with the hash failure message.
                        if (!Tools.verifyResponseHash(response, ts)) {
                            ToastHelper.show(
                                context,
                                context.getString(R.string.error_msg_network)
                            )
                            listener.onPelviNoFailure("")
                            LogEvents.logEventRequestAPICall(
                                "444",
                                AnalyticsValues.failure(),
                                ErrorCodes.hashFailureMessage(),
                                AnalyticsEvents.pelviNoEvent(),
                                AnalyticsValues.apiCategory(),
                                "pelvino/pelvino",
                                "jazzecare/1.0.0/getbalanceshare",
                                ""
                            )
                            return@subscribe
                        }
                        // dataString carries a nested JSON document; it is decoded into
                        // PelviNoModel and stored in result.data so listeners can read a typed
                        // model.
                        if (Tools.isValidValue(result.dataString)) {
                            val pelviNoModel = result.dataString?.let {
                                Moshi.Builder().add(KotlinJsonAdapterFactory())
                                    .build()
                                    .adapter(
                                        PelviNoModel::class.java
                                    ).fromJson(it)!!
                            }
                            if (pelviNoModel != null) {
                                result.data = pelviNoModel
                            } else {
                                throw NullPointerException(
                                    "null cannot be cast to non-null type com.galbenia.jazzworld.appmodels.pelvino.PelviNoModel"
                                )
                            }
                        }
                    }
                    // An exception thrown anywhere in this block, including from a listener
                    // callback, ends the handler without any further callback or log.
                    try {
                        if (Tools.isSuccessResponse(
                                result.resultCode, result.responseCode
                            )
                        ) {
                            try {
                                // The local balance is reduced only when the user is prepaid, both
                                // the amount and the stored prepaid balance pass isValidValue, and
                                // Tools.compareLastTenDigits accepts the stored balance and
                                // fromMsisdn.
                                val isPrePaid =
                                    DataManager.getInstance().isPrepaid()
                                if (isPrePaid && Tools.isValidValue(amount) && Tools.isValidValue(
                                        DataManager.getInstance()
                                            .userBalance?.prepaidBalance?.balance
                                    ) && Tools.compareLastTenDigits(
                                        DataManager.getInstance()
                                            .userBalance?.prepaidBalance?.balance, fromMsisdn
                                    )
                                ) {
                                    // The new balance from subtractAndFormat is written into the
                                    // cached model, then updateUserBalance is called with that
                                    // model so the change reaches DataManager's stored state.
                                    DataManager.getInstance().userBalance?.prepaidBalance?.balance =
                                        Tools.subtractAndFormat(
                                            DataManager.getInstance()
                                                .userBalance?.prepaidBalance?.balance,
                                            amount
                                        )
                                    DataManager.getInstance().updateUserBalance(
                                        context,
                                        DataManager.getInstance().userBalance
                                    )
                                }
                            } catch (e: Exception) {
                                // A failure while adjusting the balance is only printed, so the
                                // listener is still told the share succeeded.
                                e.printStackTrace()
                            }
                            // Called after the balance update, so a listener reading DataManager
                            // here sees the reduced balance.
                            listener.onPelviNoSuccess(result)
                            LogEvents.logEventRequestAPICall(
                                responseCode,
                                AnalyticsValues.success(),
                                AnalyticsValues.successMessage(),
                                AnalyticsEvents.pelviNoEvent(),
                                AnalyticsValues.apiCategory(),
                                "pelvino/pelvino",
                                "jazzecare/1.0.0/getbalanceshare",
                                ""
                            )
                        } else {
                            // Code "0045" in either field is matched case-insensitively. Like
                            // every other non-success code, it is delivered through
                            // onPelviNoSuccess and logged as a failure.
                            val isSomeThingWentWrong: Boolean =
                                (result.resultCode != null && result.resultCode.equals(
                                    "0045", true
                                )) || (result.responseCode != null && result.responseCode.equals(
                                    "0045", true
                                ))
                            if (isSomeThingWentWrong) {
                                listener.onPelviNoSuccess(result)
                                LogEvents.logEventRequestAPICall(
                                    responseCode,
                                    AnalyticsValues.failure(),
                                    resultMessage,
                                    AnalyticsEvents.pelviNoEvent(),
                                    AnalyticsValues.apiCategory(),
                                    "pelvino/pelvino",
                                    "jazzecare/1.0.0/getbalanceshare",
                                    ""
                                )
                                return@subscribe
                            }
                            // Other non-success codes follow the same path as "0045": the result
                            // is passed to onPelviNoSuccess for the caller to interpret.
                            listener.onPelviNoSuccess(result)
                            LogEvents.logEventRequestAPICall(
                                responseCode,
                                AnalyticsValues.failure(),
                                resultMessage,
                                AnalyticsEvents.pelviNoEvent(),
                                AnalyticsValues.apiCategory(),
                                "pelvino/pelvino",
                                "jazzecare/1.0.0/getbalanceshare",
                                ""
                            )
                        }
                        return@subscribe
                    } catch (e: Exception) {
                        return@subscribe
                    }
                },
                { throwable ->
                    if (throwable != null) {
                        try {
                            // An HTTP 417 carries a PelviNoResponse in its error body, which
                            // is parsed with Gson. The listener gets responseDesc when it is valid,
                            // otherwise the network message; the event is logged either way.
                            if (throwable is HttpException && throwable.code() == 417) {
                                // Gson needs a Type to deserialize the error body; the safe calls
                                // let a missing response or error body leave result null, which
                                // sends the listener the network message.
                                val type =
                                    object : TypeToken<PelviNoResponse>() {}.type
                                val gson = Gson()
                                val result: PelviNoResponse? =
                                    gson.fromJson((throwable.response()?.errorBody())?.charStream(), type)
                                if (Tools.isValidValue(result?.responseDesc)) {
                                    listener.onPelviNoFailure(result?.responseDesc)
                                } else {
                                    listener.onPelviNoFailure(context.getString(R.string.error_msg_network))
                                }
                                LogEvents.logEventRequestAPICall(
                                    throwable.code().toString(),
                                    AnalyticsValues.failure(),
                                    result?.responseDesc,
                                    AnalyticsEvents.pelviNoEvent(),
                                    AnalyticsValues.apiCategory(),
                                    "pelvino/pelvino",
                                    "jazzecare/1.0.0/getbalanceshare",
                                    ""
                                )
                            } else if (throwable is HttpException) {
                                // The error_code_foramt resource is formatted with the HTTP status
                                // and appended to the network message, so a 500 reply yields the
                                // network message followed by the formatted 500.
                                val errorCode =
                                    context.getString(
                                        R.string.error_code_foramt,
                                        throwable.code()
                                    )
                                listener.onPelviNoFailure(
                                    context.getString(R.string.error_msg_network).toString() + errorCode
                                )
                                LogEvents.logEventRequestAPICall(
                                    throwable.code().toString(),
                                    AnalyticsValues.failure(),
                                    throwable.message.toString(),
                                    AnalyticsEvents.pelviNoEvent(),
                                    AnalyticsValues.apiCategory(),
                                    "pelvino/pelvino",
                                    "jazzecare/1.0.0/getbalanceshare",
                                    ""
                                )
                            } else {
                                // This branch covers non-HTTP failures such as I/O errors and
                                // exceptions thrown inside the success consumer; it is logged with
                                // the fixed code "404" and the throwable's message.
                                val errorMessage = context.getString(R.string.error_msg_network)
                                listener.onPelviNoFailure(errorMessage)
                                LogEvents.logEventRequestAPICall(
                                    "404",
                                    AnalyticsValues.failure(),
                                    throwable.message.toString(),
                                    AnalyticsEvents.pelviNoEvent(),
                                    AnalyticsValues.apiCategory(),
                                    "pelvino/pelvino",
                                    "jazzecare/1.0.0/getbalanceshare",
                                    ""
                                )
                            }
                        } catch (e: Exception) {
                            // Reached when handling the error itself throws, for example malformed
                            // JSON in a 417 body, so the listener still receives a failure with
                            // the network message.
                            listener.onPelviNoFailure(context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(
                                "404",
                                AnalyticsValues.failure(),
                                context.getString(R.string.error_msg_network),
                                AnalyticsEvents.pelviNoEvent(),
                                AnalyticsValues.apiCategory(),
                                "pelvino/pelvino",
                                "jazzecare/1.0.0/getbalanceshare",
                                ""
                            )
                        }
                    }
                    return@subscribe
                })
    }
}
