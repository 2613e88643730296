/*
 * Requests the current month's postpaid bill download and reports the outcome through a
 * caller-supplied listener. requestDownloadBill checks connectivity and builds the request from
 * the calendar date and DataManager user data. It then runs the call on an IO thread and observes
 * it on the main thread. Successful HTTP bodies go to onApiSuccess. In secure mode that method
 * checks special result codes and a response signature tied to the same timestamp used to sign the
 * request, then chooses success or failure. Errors go to onApiFailed, which turns them into user
 * messages and analytics events.
 */
package com.galbenia.jazzworld.data.network.genericapis

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.util.ApiHelper
import app.util.AppUtils
import app.util.RootValues
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.Data
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillRequest
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.Calendar
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Holds no state between calls; the timestamp, context and listener of each request travel as
 * parameters through the private helpers.
 */
object DownloadPostPaidBillApi {

    //region [Interface] -[Listener]
    interface OnDownloadBillPostPaid {
        /**
         * Called only when AppUtils.isSpecialCode accepts the response's codes; the response is
         * passed as parsed, with data decoded from dataString in secure mode.
         */
        fun onDownloadBillSuccess(result: DownloadPostpaidBillResponse?)
        /**
         * Receives an empty string after a special-case or signature-mismatch response, where
         * other handlers are invoked first, and when a failed response carries neither msg nor
         * responseDesc.
         */
        fun onDownloadBillFailure(failureMessage: String)
    }
    //endregion

    //region [Private Function] - createRequest
    private fun createRequest(formatedMonth: String, year: Int, network: String, type: String, billDate: String, paramVO: String?, context: Context, timeStamp: String): DownloadPostpaidBillRequest {
        // In plain mode this object is sent as built, with every field filled.
        val downloadPostpaidBillRequest = DownloadPostpaidBillRequest(
            month = formatedMonth,
            year = year.toString(),
            network = network,
            type = type,
            billday = billDate,
            paramVO = paramVO
        )
        // Secure mode wraps the request: the payload is edited, serialized and signed, and only
        // the JSON text and its signature are sent.
        if (AppUtils.isSecureMode()) {
            downloadPostpaidBillRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // network and type are cleared before serialization, so they are absent from both the
            // JSON string and the signature.
            downloadPostpaidBillRequest.network = null
            downloadPostpaidBillRequest.type = null
            // This timestamp must match the one later given to onApiSuccess, because
            // verifyResponseSignature checks the response against it.
            downloadPostpaidBillRequest.timeStamp = timeStamp
            val requestHeaderString = AppUtils.toJsonString(downloadPostpaidBillRequest)
            // The signature covers the same edited object that was serialized on the previous
            // line, so the edits above must come before both calls.
            val hashString = AppUtils.signPayload(downloadPostpaidBillRequest, downloadPostpaidBillRequest.timeStamp.toString())

            // The outgoing request carries only requestString and requestConfig; its other fields
            // are left at their defaults.
            return DownloadPostpaidBillRequest(
                requestString = requestHeaderString,
                requestConfig = hashString
            )
        }
        return downloadPostpaidBillRequest
    }
    //endregion

    //region [Private Function] - onApiFailed
    private fun onApiFailed(throwable: Throwable?, callingScreenName: String, context: Context, listener: OnDownloadBillPostPaid) {
        // Any exception raised while reading the error body or building messages falls through to
        // the catch, which sends the generic network message and logs code "404".
        try {
            throwable?.let {

                // A 417 error body is parsed as a normal response to get its responseDesc. The
                // listener receives that description when it is non-empty, and the generic network
                // message otherwise.
                if (throwable is HttpException && throwable.code() == 417) {
                    val type: Type = object : TypeToken<DownloadPostpaidBillResponse>() {}.type
                    val gson = Gson()
                    // The error body is read through Gson here, while successful bodies are parsed
                    // with Moshi in onApiSuccess.
                    val downloadPostpaidBillResponse: DownloadPostpaidBillResponse? = gson.fromJson(throwable.response()?.errorBody()?.charStream(), type)

                    if (AppUtils.isNotEmptyString(downloadPostpaidBillResponse?.responseDesc)) {
                        listener.onDownloadBillFailure(downloadPostpaidBillResponse?.responseDesc!!)
                    } else {
                        listener.onDownloadBillFailure(context.getString(AppResources.string.error_msg_network))
                    }

                    AnalyticsLogger.logRequestEvent(
                        (throwable.code()).toString(), AnalyticsParams.failureStatus(), downloadPostpaidBillResponse?.responseDesc, callingScreenName, AnalyticsParams.sourceName(),
                        "utilities/download_bill", "downloadbillapi/1.0.0/downloadbill", ""
                    )

                } else if (throwable is HttpException) {
                    // Other HTTP errors append the status code to the generic message through the
                    // error_code_foramt string, for example code 500.
                    listener.onDownloadBillFailure(context.getString(AppResources.string.error_msg_network) + context.getString(AppResources.string.error_code_foramt, throwable.code()))

                    AnalyticsLogger.logRequestEvent(
                        (throwable.code()).toString(), AnalyticsParams.failureStatus(), throwable.message.toString(), callingScreenName, AnalyticsParams.sourceName(),
                        "utilities/download_bill", "downloadbillapi/1.0.0/downloadbill", ""
                    )
                } else {
                    // Non-HTTP errors, such as I/O failures, have no status code, so analytics
                    // records "404" with the exception message.
                    listener.onDownloadBillFailure(context.getString(AppResources.string.error_msg_network))
                    AnalyticsLogger.logRequestEvent(
                        "404", AnalyticsParams.failureStatus(), throwable.message.toString(), callingScreenName, AnalyticsParams.sourceName(),
                        "utilities/download_bill", "downloadbillapi/1.0.0/downloadbill", ""
                    )
                }
            }
        } catch (e: Exception) {
            listener.onDownloadBillFailure(context.getString(AppResources.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404", AnalyticsParams.failureStatus(),
                context.getString(AppResources.string.error_msg_network), callingScreenName, AnalyticsParams.sourceName(),
                "utilities/download_bill", "downloadbillapi/1.0.0/downloadbill", ""
            )
        }
        // Runs after every branch above, including the catch, so each failure also logs the
        // "False" app event.
        AnalyticsLogger.logAppEvent("False")
    }
    //endregion

    //region [Private Function] - onApiSuccess
    private fun onApiSuccess(resultResponse: ResponseBody?, timeStamp: String, context: Context, listener: OnDownloadBillPostPaid, callingScreenNameValue: String) {
        // string() consumes the body, so the text is kept for both parsing and the signature check
        // further down.
        val responseBodyString = resultResponse?.string()
        var downloadPostpaidBillResponse: DownloadPostpaidBillResponse? = null
        if (responseBodyString != null) {
            try {
                // A parse failure is swallowed and leaves the response null, so the checks below
                // receive null codes and messages.
                downloadPostpaidBillResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DownloadPostpaidBillResponse::class.java).fromJson(responseBodyString)
            } catch (e: Exception) {

            }
        }
        // Analytics prefers resultCode and falls back to responseCode; the message prefers msg and
        // falls back to responseDesc.
        val analyticResultCode = AppUtils.firstNonEmpty(downloadPostpaidBillResponse?.resultCode,downloadPostpaidBillResponse?.responseCode)
        val analyticMsg = AppUtils.firstValidOf(downloadPostpaidBillResponse?.msg,downloadPostpaidBillResponse?.responseDesc)
        if (AppUtils.isSecureMode()) {
            downloadPostpaidBillResponse?.let {
                // In secure mode, special result codes go to ApiSpecialCases before the signature
                // is checked; the listener then gets an empty failure message and processing
                // stops.
                if (ApiSpecialCases.isResultCodeMatch(it.resultCode, it.responseCode)) {
                    ApiSpecialCases.generalAPiUseCase(
                        context,
                        it.resultCode,
                        it.responseCode,
                        AppUtils.firstValidOf(it.msg,it.responseDesc))
                    listener.onDownloadBillFailure("")
                    AnalyticsLogger.logRequestEvent(
                        analyticResultCode,
                        AnalyticsParams.failureStatus(),
                        analyticMsg,
                        callingScreenNameValue,
                        AnalyticsParams.sourceName(),
                        "utilities/download_bill",
                        "downloadbillapi/1.0.0/downloadbill",
                        ""
                    )
                    return
                }
            }
            // The raw body text, not the parsed object, is verified against the request timestamp.
            val isMsaHashMisMatch = !AppUtils.verifyResponseSignature(responseBodyString, timeStamp)
            if (isMsaHashMisMatch) {
                // On mismatch the shared handler receives the generic network message, the
                // listener gets an empty string, and analytics logs code "444".
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(AppResources.string.error_msg_network))
                listener.onDownloadBillFailure("")
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.failureStatus(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    callingScreenNameValue,
                    AnalyticsParams.sourceName(),
                    "utilities/download_bill",
                    "downloadbillapi/1.0.0/downloadbill",
                    ""
                )
                downloadPostpaidBillResponse?.data = null
                return
            }
            // In secure mode the payload arrives as JSON text in dataString and is decoded into
            // data here; malformed text yields null data instead of a failure.
            downloadPostpaidBillResponse?.let { response ->
                response.data = response.dataString?.let {
                    try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(it)
                    } catch (e: Exception) {
                        null
                    }
                }
            }

        }

        // The success decision uses both codes and applies in plain and secure mode alike.
        if (AppUtils.isSpecialCode(downloadPostpaidBillResponse?.resultCode, downloadPostpaidBillResponse?.responseCode)) {
            listener.onDownloadBillSuccess(downloadPostpaidBillResponse)
            AnalyticsLogger.logAppEvent("True")
            AnalyticsLogger.logRequestEvent(
                analyticResultCode,
                AnalyticsParams.successStatus(),
                AnalyticsParams.successMessage(),
                callingScreenNameValue,
                AnalyticsParams.sourceName(),
                "utilities/download_bill",
                "downloadbillapi/1.0.0/downloadbill",
                ""
            )
        } else {
            // Uses the same msg-then-responseDesc fallback as analyticMsg; when both are missing,
            // the listener receives an empty string.
            val failureMsg = AppUtils.firstValidOf(downloadPostpaidBillResponse?.msg,downloadPostpaidBillResponse?.responseDesc)
            failureMsg?.let {
                listener.onDownloadBillFailure(it)
            }?: run {
                listener.onDownloadBillFailure("")
            }
            AnalyticsLogger.logAppEvent("False")
            AnalyticsLogger.logRequestEvent(
                analyticResultCode,
                AnalyticsParams.failureStatus(),
                analyticMsg,
                callingScreenNameValue,
                AnalyticsParams.sourceName(),
                "utilities/download_bill",
                "downloadbillapi/1.0.0/downloadbill",
                ""
            )
        }
    }
    //endregion

    //region [Public Function] - Api Callling [requestDownloadBill]
    @SuppressLint("CheckResult")
    fun requestDownloadBill(context: Context,
                            callingScreenName: String,
                            paramVO: String?, listener: OnDownloadBillPostPaid) {


        //region Check if internet available
        if (!AppUtils.isNetworkAvailable(context)) {
            // Returns before any request is built, and no analytics event is logged on this path.
            listener.onDownloadBillFailure(context.getString(AppResources.string.error_msg_no_connectivity))
            return
        }
        //endregion

        val calender = Calendar.getInstance()
        val mYear = calender.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March gives 2 and becomes 3 here.
        val month = calender.get(Calendar.MONTH) + 1 // to get month as a integer
        // Falls back to an empty bill day when there is no user balance or postpaid bill data.
        val billDate = DataManager.getInstance()?.getUserBalance()?.pospaidBill?.billDay?: ""
        // Pads single digits: month 3 becomes "03", while 11 stays "11".
        val mMonth: String = if (month < 10) String.format("%02d", month) else month.toString()
        // Network and type default to empty strings; in secure mode createRequest clears them
        // anyway.
        val userNetwork = DataManager.getInstance().getUserData()?.network ?: ""
        val userType = DataManager.getInstance().getUserData()?.type ?: ""
        if (AppUtils.isNotEmptyString(mMonth) && AppUtils.isNotEmptyString(mYear.toString())) {

            //region Create Request
            val path = ApiHelper.resolveEndpoint("downloadbillapi/1.0.0/downloadbill", "utilities/download_bill")
            // Captured once and passed to both createRequest and onApiSuccess, so the request
            // signature and the response verification use the same value.
            val timeStamp = System.currentTimeMillis().toString()

            var request = createRequest(
                formatedMonth = mMonth, year = mYear,
                network = userNetwork,
                type = userType,
                paramVO = paramVO, context = context , billDate = billDate , timeStamp = timeStamp)
            //endregion

            //region Api Calling
            val downloadPostpaidBillResponse = ApiClient.getNewApiClientInstance().getServerAPI().getDownloadBillPostpaid(path, request)
                .compose { upstream ->
                    upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
            //endregion

            //region Api Response
            downloadPostpaidBillResponse.subscribe(
                { onApiSuccess(it, timeStamp , context, listener ,callingScreenName) },
                { onApiFailed(it, callingScreenName, context, listener) })
            //endregion
        }
    }
    //endregion
}
