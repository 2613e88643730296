/*
 * Queries the network status for an msisdn and passes the parsed CheckNetworkResponse to a
 * listener. requestNetworkStatus builds a CheckNetworkStatusRequest. When Tools.checkCallMono() is
 * true, it replaces that request with a signed wrapper (a JSON string plus a hash) sent to a
 * different endpoint. On that path the reply first goes through ApiErrorHandler, then its hash is
 * verified with the request timestamp and dataString is unpacked into data. Results arrive on the
 * main thread, and errors end in onCheckNetworkFailure except a 417 without a usable responseDesc.
 */
package com.galbenia.jazzworld.network.genericapis

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.Context
import com.galbenia.jazzworld.data.network.ApiClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.appmodels.checknetwork.Data
import com.galbenia.jazzworld.appmodels.checknetwork.request.CheckNetworkStatusRequest
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.squareup.moshi.Moshi
import errorhandling.ApiErrorHandler
import locale.LanguageHelper
import retrofit2.HttpException
import messages.ToastHelper

object CheckNetworkStatusApi {

    fun requestNetworkStatus(
        context: Context,
        msisdn: String?,
        listener: OnCheckNetworkListener

    ) {
        // A null or invalid msisdn is sent as an empty string; otherwise it goes through
        // Tools.normalizeMsisdn.
        val msisdnString = if (Tools.isValidValue(msisdn))
            Tools.normalizeMsisdn(msisdn!!)
        else ""

        // Request language code is "2" when the secondary language is selected, otherwise "1"
        val languageCode = if (LanguageHelper.isUrdu(context)) "2" else "1"
        // Declared var because the signed path swaps it for a wrapper object.
        var requestObj = CheckNetworkStatusRequest(msisdnString, "android", languageCode)

        //Create Signed payload
        val epoch = System.currentTimeMillis().toString()

        // Endpoint for the plain request; the signed path replaces it below.
        var verfiyUrl = "https://apps.example:8243/ecare/1.0.0/checknetwork"
        val callMono = com.galbenia.jazzworld.utils.Tools.checkCallMono()
        if (callMono) {
            // Headers are attached and channel and language cleared before serialization. The
            // timestamp is set before the string and the hash are built, so both contain it.
            requestObj.requestHeaders= RequestHeaderProvider.instance.getRequestHeaders(context)
            requestObj.channel = null
            requestObj.language = null
            requestObj.timeStamp =epoch
            val requestString =
                Tools.toJsonString(requestObj) //  parse request to string
            val requestHash =
                com.galbenia.jazzworld.utils.Tools!!.createRequestHash(requestObj, requestObj.timeStamp.toString()) //create hash
            // A fresh empty request carrying only the hash and the JSON string becomes the object
            // that is sent.
            val resquestRequestOTPMSA = CheckNetworkStatusRequest()
            resquestRequestOTPMSA.requestConfig = requestHash
            resquestRequestOTPMSA.requestString = requestString
            requestObj = resquestRequestOTPMSA
            verfiyUrl = "https://selfcare-msa-prod.example/general/hash/get/clientele"
        }
        ApiClient.getNewApiClientInstance().getServerAPI()
            .getNetworkStatus(verfiyUrl, requestObj)
            .compose { observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }.subscribe({ responseBody->

                var jsonResponse = responseBody.string()
                // A null parse result throws here. RxJava passes that to the error consumer, where
                // the cast to HttpException fails and the catch reports the generic message.
                var responsePayload : CheckNetworkResponse? = Moshi.Builder().add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()
                    ?.adapter<CheckNetworkResponse>(CheckNetworkResponse::class.java)
                    ?.fromJson(jsonResponse)!!

                if(com.galbenia.jazzworld.utils.Tools.checkCallMono()){
                    //verify response hash
                    var apiResp = responsePayload !!
                    // Server error codes are handled before the hash check: ApiErrorHandler deals
                    // with them and the listener receives an empty message.
                    if (ApiErrorHandler.shouldHandleError(apiResp.resultCode, apiResp.responseCode)) {
                        ApiErrorHandler.handleError(
                            context,
                            apiResp.resultCode,
                            apiResp.responseCode,
                            com.galbenia.jazzworld.utils.Tools!!.firstNonEmpty(apiResp.msg, apiResp.responseDesc)
                        )
                        listener.onCheckNetworkFailure("")
                        return@subscribe
                    }

                    // Verified with the same epoch placed in the request; a mismatch gives a toast
                    // and an empty failure message.
                    val hashValid = com.galbenia.jazzworld.utils.Tools.verifyResponseHash(jsonResponse, epoch)
                    if (!hashValid) {
                        ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                        listener.onCheckNetworkFailure("")
                        return@subscribe
                    }

                    // Parse signed Response
                    if (com.galbenia.jazzworld.utils.Tools!!
                            .isValidValue(responsePayload.dataString)
                    ) {

                        // dataString is parsed into Data and stored in data; a null result throws
                        // into the error consumer.
                        val dataString = responsePayload.dataString
                        var userDataModel: Data? = null
                        if (dataString != null) {
                            userDataModel =
                                Moshi.Builder().add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()?.adapter<Data?>(
                                    Data::class.java
                                )?.fromJson(dataString)!!
                        }
                        if (userDataModel == null) {
                            throw NullPointerException("null cannot be cast to non-null type com.galbenia.jazzworld.appmodels.checknetwork.Data")
                        }
                        responsePayload.data = userDataModel
                    }
                }
                //parsing responseCode API data
                responsePayload?.let {
                    // responsePayload is non-null here because of the !! above, so each reply
                    // reaching this point calls onCheckNetworkSuccess.
                    listener.onCheckNetworkSuccess(it)
                }
            }, { throwable ->
                if (throwable != null) {
                    try {
                        // For a 417 the error body is parsed as CheckNetworkResponse and only a
                        // valid responseDesc is reported; otherwise no listener method is called
                        // for this error.
                        if (throwable is HttpException && throwable.code() == 417) {
                            val type = object : TypeToken<CheckNetworkResponse>() {}.type
                            val responseVerifyForgetOTP = Gson().fromJson<CheckNetworkResponse?>(throwable.response()?.errorBody()?.charStream(), type)
                            if (Tools.isValidValue(responseVerifyForgetOTP?.responseDesc)) {
                                listener.onCheckNetworkFailure(responseVerifyForgetOTP?.responseDesc!!)
                            }
                        } else {
                            // A throwable that is not an HttpException fails this cast and lands
                            // in the catch, which gives the generic message without a code.
                            listener.onCheckNetworkFailure("${context.getString(R.string.error_msg_network)}${context.getString(R.string.error_code_foramt, (throwable as HttpException).code())}")
                        }
                    } catch (e: Exception) {
                        listener.onCheckNetworkFailure(context.getString(R.string.error_msg_network))
                    }
                }
            })
    }

    /**
     * onCheckNetworkFailure may receive an empty string when ApiErrorHandler or a toast has
     * already shown the message.
     */
    interface OnCheckNetworkListener {
        fun onCheckNetworkSuccess(result: CheckNetworkResponse)
        fun onCheckNetworkFailure(erroCodeString: String)
    }
}
