/*
 * Requests the postpaid bill for the current month and year and reports the outcome through an
 * OnDownloadBillPostPaid listener. When Tools.checkCallMono() is true, the request goes to the
 * gateway endpoint as a serialized string plus hash, and the response must pass ApiErrorHandler
 * and a hash check keyed to the same timestamp. Otherwise the plain request goes to the services
 * endpoint. The call runs on the io scheduler, and results come back on the main thread, where the
 * secure window is cleared and each outcome is logged through LogEvents.
 */
package com.galbenia.jazzworld.network.genericapis

import android.app.Activity
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.Data
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillRequest
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import restclient.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import retrofit2.HttpException
import java.util.Calendar

/**
 * Holds no state between calls, so each requestDownloadBill call builds its own request, timestamp
 * and subscription.
 */
object DownloadPostPaidBillApi {
    /**
     * Both callbacks are invoked from the subscribe handlers, which run on the Android main thread
     * because of observeOn.
     */
    interface OnDownloadBillPostPaid {
        fun onDownloadBillSuccess(result: DownloadPostpaidBillResponse)
        fun onDownloadBillFailure(failureMessage: String)
    }

    /**
     * paramVO is passed unchanged into the request, and callingScreenName is used only in the
     * analytics events.
     */
    fun requestDownloadBill(
        activity: Activity,
        callingScreenName: String,
        paramVO: String?,
        listener: OnDownloadBillPostPaid
    ) {
        val calendar: Calendar = Calendar.getInstance()
        val year: String = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, so March gives 2 and becomes 3 here.
        val month: Int = calendar.get(Calendar.MONTH)+1
        // billDay comes from the cached balance and may be null, in which case the request carries
        // an empty string.
        val billDay:String? = DataManager.getInstance().userBalance?.pospaidBill?.billDay
        // Pads single-digit months, so 3 becomes "03", while 10 to 12 are used as they are.
        val monthString: String = if(month<10)String.format("%02d",month) else month.toString()
        // If either value fails the check, the method returns without sending a request or calling
        // the listener.
        if (Tools.isValidValue(monthString) && Tools.isValidValue(year)) {
            var request = DownloadPostpaidBillRequest(
                monthString,
                year, DataManager.getInstance().userData?.network?:"",DataManager.getInstance().userData?.type?:"", billDay?: "", paramVO
            )
            var url: String
            // Captured once so that the same value goes into request.timeStamp, into the request
            // hash and into verifyResponseHash in the success handler.
            val currentTime: String = System.currentTimeMillis().toString()
            if (Tools.checkCallMono()) {
                url = "https://api-gateway.example/utilities/download_bill"
                //modify request body
                request.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(activity)
                // network and type are cleared before serialization, so the values taken from
                // DataManager at construction do not reach requestString or its hash.
                request.network = null
                request.type = null
                request.timeStamp = currentTime
                val requestString=  Tools.toJsonString(request)
                // The hash is computed after all the changes above, so changing any field after
                // this line would make it disagree with requestString.
                val requestConfig= Tools.createRequestHash(request, request.timeStamp.toString())
                // only the serialized request and its hash are sent
                request = DownloadPostpaidBillRequest().apply {
                    this.requestString = requestString
                    this.requestConfig = requestConfig
                }
            }else{
                url = "https://services.example:8243/downloadbillapi/1.0.0/downloadbill"
            }
            // The window is marked secure before the request and cleared in both the success and
            // error callbacks, including the early returns below.
            Tools.setSecureWindow(activity)
            // A new ApiClient instance is created for every call, and the caller chooses the URL
            // rather than the service interface.
            ApiClient.getNewApiClientInstance().getServerAPI().getDownloadBillPostpaid(url, request)
                .compose { upstream ->
                    upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({
                    // The body is read once as a string because the same text is both parsed and
                    // passed to the hash check.
                    val jsonResponse = it.string()
                    val downloadBillResponse: DownloadPostpaidBillResponse =
                        Moshi.Builder().build().adapter(DownloadPostpaidBillResponse::class.java)
                            .fromJson(jsonResponse)!!
                    // resultCode and description feed only the analytics events, while the
                    // listener gets its message from msg or responseDesc separately.
                    var resultCode = Tools.selectResultOrResponseCode(downloadBillResponse.resultCode, downloadBillResponse.responseCode)
                    var description = Tools.firstNonEmpty(downloadBillResponse.msg, downloadBillResponse.responseDesc)
                    if(Tools.checkCallMono()){
                        // Handled errors are checked before the hash, so such a response reaches
                        // the listener as an empty failure message without hash verification.
                        if (ApiErrorHandler.isHandledError(downloadBillResponse.resultCode, downloadBillResponse.responseCode)) {
                            ApiErrorHandler.handleError(
                                    activity, downloadBillResponse.resultCode, downloadBillResponse.responseCode, Tools.firstNonEmpty(downloadBillResponse.msg, downloadBillResponse.responseDesc))
                            // The secure window is cleared before this early return.
                            Tools.clearSecureWindow(activity)
                            listener.onDownloadBillFailure("")
                            LogEvents.logEventRequestAPICall(resultCode,AnalyticsValues.failureStatus(),description,callingScreenName,AnalyticsValues.apiRequestType(),"utilities/download_bill","downloadbillapi/1.0.0/downloadbill","")
                            return@subscribe
                        }else if(!Tools.verifyResponseHash(jsonResponse, currentTime)){
                            ToastHelper.show(activity,activity.getString(R.string.error_msg_network))
                            Tools.clearSecureWindow(activity)
                            listener.onDownloadBillFailure("")
                            LogEvents.logEventRequestAPICall("444",AnalyticsValues.failureStatus(),ErrorCodes.responseTamperingMessage(),callingScreenName,AnalyticsValues.apiRequestType(),"utilities/download_bill","downloadbillapi/1.0.0/downloadbill","")
                            return@subscribe
                        }else{
                            // On the gateway path the payload arrives as a JSON string in
                            // dataString and is parsed into data here, while on the other path
                            // data keeps whatever Moshi read from the top-level JSON.
                            if(Tools.isValidValue(downloadBillResponse.dataString)){
                                downloadBillResponse.data = downloadBillResponse.dataString?.let {
                                    Moshi.Builder().build().adapter(Data::class.java)
                                        .fromJson(it)!!
                                } as Data
                            }
                        }
                    }
                    // Cleared before the listener is called, so both the success branch and the
                    // failure branch below run with the flag already removed.
                    Tools.clearSecureWindow(activity)
                    // Success depends only on the two codes, so a successful response on the
                    // gateway path whose dataString is empty is still passed on with data
                    // unchanged.
                    if (Tools.isSuccessResponse(
                            downloadBillResponse.resultCode,
                            downloadBillResponse.responseCode
                        )
                    ) {
                        listener.onDownloadBillSuccess(downloadBillResponse)
                        LogEvents.logFlag("True")
                        LogEvents.logEventRequestAPICall(resultCode,AnalyticsValues.successStatus(),AnalyticsValues.successDescription(),callingScreenName,AnalyticsValues.apiRequestType(),"utilities/download_bill","downloadbillapi/1.0.0/downloadbill","")
                    } else {
                        // msg is preferred over responseDesc, and when both give nothing the
                        // listener receives an empty string instead of null.
                        var msgVal = Tools.firstNonEmpty(
                            downloadBillResponse.msg,
                            downloadBillResponse.responseDesc
                        )
                        if(msgVal!=null){
                            listener.onDownloadBillFailure(msgVal)
                        }else{
                            listener.onDownloadBillFailure("")
                        }
                        LogEvents.logFlag("False")
                        LogEvents.logEventRequestAPICall(resultCode,AnalyticsValues.failureStatus(),description,callingScreenName,AnalyticsValues.apiRequestType(),"utilities/download_bill","downloadbillapi/1.0.0/downloadbill","")
                    }
                },
                    {
                        Tools.clearSecureWindow(activity)
                        it?.let {
                            try {
                                // A 417 carries a JSON error body in the same response shape; the
                                // listener gets its responseDesc when present, otherwise the
                                // generic network message.
                                if (it is HttpException && it?.code() == 417) { //request failed
                                    val gson2 = Gson()
                                    val type2 =
                                        object : TypeToken<DownloadPostpaidBillResponse>() {}.type
                                    val errorResponse: DownloadPostpaidBillResponse? =
                                        gson2.fromJson(it?.response()?.errorBody()?.charStream(), type2)
                                    if (Tools.isValidValue(errorResponse?.responseDesc)) {
                                        listener.onDownloadBillFailure(errorResponse?.responseDesc!!)
                                    } else {
                                        listener.onDownloadBillFailure(activity.getString(R.string.error_msg_network))
                                    }
                                    // The logged code is the HTTP status "417", and the
                                    // description is null when the error body had no responseDesc.
                                    LogEvents.logEventRequestAPICall(it?.code().toString(),AnalyticsValues.failureStatus(),errorResponse?.responseDesc?:null,callingScreenName,AnalyticsValues.apiRequestType(),"utilities/download_bill","downloadbillapi/1.0.0/downloadbill","")
                                } else if (it is HttpException) {
                                    listener.onDownloadBillFailure(
                                        (activity.getString(R.string.error_msg_network) + activity.getString(
                                            R.string.error_code_foramt,
                                            it.code()
                                        ))
                                    )
                                    LogEvents.logEventRequestAPICall(it?.code().toString(),AnalyticsValues.failureStatus(),it.message.toString(),callingScreenName,AnalyticsValues.apiRequestType(),"utilities/download_bill","downloadbillapi/1.0.0/downloadbill","")
                                } else {  //error network
                                    listener.onDownloadBillFailure(
                                        activity.getString(R.string.error_msg_network)
                                    )
                                    LogEvents.logEventRequestAPICall("404",AnalyticsValues.failureStatus(),it.message.toString(),callingScreenName,AnalyticsValues.apiRequestType(),"utilities/download_bill","downloadbillapi/1.0.0/downloadbill","")
                                }
                            } catch (e: Exception) {
                                listener.onDownloadBillFailure(
                                    activity.getString(R.string.error_msg_network)
                                )
                                LogEvents.logEventRequestAPICall("404",AnalyticsValues.failureStatus(),activity.getString(R.string.error_msg_network),callingScreenName,AnalyticsValues.apiRequestType(),"utilities/download_bill","downloadbillapi/1.0.0/downloadbill","")
                            }
                        }
                        // Runs after every error branch, including the catch, so a failed request
                        // always records the "False" flag.
                        LogEvents.logFlag("False")
                    }
                )
        }

    }
}
