/*
 * Sends a status request for the given trial start time and reports the parsed outcome to a
 * listener on the main thread. tools.checkCallMono() picks the request shape: either the plain
 * request object, or a wrapper carrying the serialized request plus a hash keyed on the current
 * timestamp, which is reused later to verify the reply. The success callback parses the body and
 * lets ResponseCodeHandler take over codes it handles. It then checks the hash, decodes the nested
 * data string and picks success or failure from the result and response codes. The error callback
 * maps HTTP 417 bodies, other HTTP errors and remaining failures to failure messages, and each
 * path logs one analytics event.
 */
package com.galbenia.jazzworld.network.genericapis.golootloapi.golootlostatusapi

import android.app.Activity

import responsecodes.ResponseCodeHandler

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.golootlo.request.statusrequest.GoLootLoStatusApiRequest
import com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse.Data
import com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse.GoLootLoStatusResponse
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.HttpException

import alerts.ErrorCodes
import alerts.ToastHelper

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import com.galbenia.jazzworld.data.network.ApiClient

/*
 * Requests the Go Loot Lo status and reports the result to the given listener
 * */

object GoLootLoStatusApi {

    var seletedBundlePosition = 0
    fun requestGoLootloStatusApi(
        context: Activity,
        startTrialPeriod: String?,
        listener: onGoLootloStatusListener
    ) {
        // Only the trial start time is set here; headers and timestamp are added only on the mono
        // branch.
        val requestBodyRequest = GoLootLoStatusApiRequest(
            startDateTime = startTrialPeriod
        )
        // Captured once so the request hash and verifyResponseHash on the reply use the same
        // value; taking a new timestamp for the check would compare against a different value.
        val timestamp = System.currentTimeMillis().toString()
        val tools = Tools.instance
        val endPoint: String
        // endPoint is assigned in both branches, so it is initialized before use. In the mono
        // branch the full request, with headers and timestamp, is serialized and hashed, and a
        // fresh request object carries only that string and the hash as requestConfig.
        val requestBody = if (tools.checkCallMono()) {
            endPoint = "https://selfcare.example/thirdpartyservices/golootlostatus"
            requestBodyRequest.requestHeaders = RequestHeaderProvider.Companion.getInstance().getRequestHeaders(context)
            requestBodyRequest.timeStamp = timestamp
            val requestString = tools.toJsonString(requestBodyRequest)
            val requestHash = tools.createRequestHash(requestBodyRequest, requestBodyRequest.timeStamp.toString())
            val monoRequest = GoLootLoStatusApiRequest()
            monoRequest.requestConfig = requestHash
            monoRequest.requestString = requestString
            monoRequest
        } else {
            // Outside mono mode the request object is sent as built, with no headers or timestamp
            // set here.
            endPoint = "https://apps.example:8243/status/1.0.0/golootlostatus"
            requestBodyRequest
        }
        // When startTrialPeriod is null the request is built but never sent, and neither listener
        // method is called.
        if (startTrialPeriod != null) {
            ApiClient.Companion.getInstance().getApiService().goLootLoStatus(endPoint, requestBody).compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    // Network work runs on the IO scheduler and both callbacks run on the main
                    // thread, so they can use the Activity and show toasts.
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }

            }).subscribe({
                // string() consumes the body, so jsonRaw is the one copy used for parsing, key
                // checking and hash verification. If the non-null assertion on Moshi's result
                // throws, RxJava's lambda observer passes the exception to the error callback
                // below.
                val jsonRaw = it.string()
                val responseBody: GoLootLoStatusResponse = Moshi.Builder().build().adapter(GoLootLoStatusResponse::class.java).fromJson(jsonRaw)!!
                // codeVal and desc are computed once for the analytics calls; which code wins is
                // decided inside Tools.
                val codeVal = tools.selectResultOrResponseCode(responseBody.resultCode, responseBody.responseCode)
                val desc = tools.firstNonEmpty(responseBody.msg, responseBody.responseDesc)
                val hasJsonSchema = tools.hasRequiredJsonKeys(jsonRaw)
                // Outside mono mode, without the expected keys, the hash check and data decoding
                // are skipped and only the code checks below decide the outcome.
                if (hasJsonSchema || tools.checkCallMono()) {
                    // Codes claimed by ResponseCodeHandler end the call here: the handler reacts
                    // with the Activity and message, and the listener only gets an empty failure
                    // string.
                    if (ResponseCodeHandler.instance.isHandledCode(responseBody.resultCode, responseBody.responseCode)) {
                        ResponseCodeHandler.instance.handleCode(context, responseBody.resultCode, responseBody.responseCode, tools.firstNonEmpty(responseBody.msg, responseBody.responseDesc))
                        listener.onGoLootloStatusFailure("")
                        LogEvents.instance.logApiRequest(codeVal, AnalyticsConstants.instance.failure(), desc, AnalyticsEventNames.instance.goLootLoEvent(), AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")
                        return@subscribe
                    }
                    // A failed hash check shows a toast, gives the listener an empty message and
                    // is logged under its own code "444" rather than the server code.
                    if (!tools.verifyResponseHash(jsonRaw, timestamp)) {
                        ToastHelper.instance.showToast(context, context.getString(R.string.error_msg_network))
                        listener.onGoLootloStatusFailure("")
                        LogEvents.instance.logApiRequest("444", AnalyticsConstants.instance.failure(), ErrorCodes.instance.verificationFailureMessage(), AnalyticsEventNames.instance.goLootLoEvent(), AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")
                        return@subscribe
                    }
                    // dataString holds the payload as nested JSON text; it is decoded with a
                    // second Moshi adapter into data, which is what listeners read.
                    if (tools.isValidValue(responseBody.dataString)) {
                        val data = responseBody.dataString
                        val dataa: Data? = if (data != null) {
                            Moshi.Builder().build().adapter(Data::class.java).fromJson(data)!!
                        } else {
                            null
                        }
                        responseBody.data = dataa as Data
                    }
                }
                // Success is decided in two steps: a resultCode of "0033", "00" or "0044"
                // (case-insensitive) succeeds outright; otherwise a responseCode of "0033", "4000"
                // or "0044" succeeds. For example resultCode "12" with responseCode "4000"
                // succeeds, while resultCode "12" with responseCode "12" fails.
                if (!(tools.isValidValue(responseBody.resultCode) && (responseBody.resultCode.equals(
                        "0033",
                        true
                    ) || responseBody.resultCode.equals("00", true) || responseBody.resultCode.equals(
                        "0044",
                        true
                    )))
                ) {

                    if (!(tools.isValidValue(responseBody.responseCode) && (responseBody.responseCode.equals(
                            "0033",
                            true
                        ) || responseBody.responseCode.equals("4000", true) || responseBody.responseCode.equals(
                            "0044",
                            true
                        )))
                    ) {
                        // The listener message is msg, falling back to responseDesc as chosen by
                        // firstNonEmpty; an invalid value becomes an empty string.
                        val actualMessage = tools.firstNonEmpty(responseBody.msg, responseBody.responseDesc)

                        if(tools.isValidValue(actualMessage)){
                            listener.onGoLootloStatusFailure(actualMessage)
                        }else{
                            listener.onGoLootloStatusFailure("")
                        }
                        LogEvents.instance.logApiRequest(codeVal,AnalyticsConstants.instance.failure(), desc, AnalyticsEventNames.instance.goLootLoEvent(),AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")
                    } else {

                        // Both success branches pass the whole response, including data decoded
                        // above when a payload was present.
                        listener.onGoLootloStatusSuccess(responseBody)

                        LogEvents.instance.logApiRequest(codeVal,AnalyticsConstants.instance.success(), AnalyticsConstants.instance.successDescription(), AnalyticsEventNames.instance.goLootLoEvent(),
                            AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")
                    }
                } else {

                    listener.onGoLootloStatusSuccess(responseBody)

                    LogEvents.instance.logApiRequest(codeVal,AnalyticsConstants.instance.success(), AnalyticsConstants.instance.successDescription(), AnalyticsEventNames.instance.goLootLoEvent(),
                        AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")
                }
            }, {
                try {
                    // A 417 reply carries a body shaped like a normal response, so Gson reads it
                    // straight from the error body stream and its responseDesc is shown when
                    // present.
                    if (it is HttpException && it.code() == 417) {
                        val type: Type = object : TypeToken<GoLootLoStatusResponse?>() {}.type
                        val gson = Gson()
                        val errorObject = gson.fromJson<GoLootLoStatusResponse>(it.response()?.errorBody()?.charStream(), type)
                        // errorObject may be null when the error body is absent or empty, hence
                        // the safe calls; the generic network message is used then.
                        if (tools.isValidValue(errorObject?.responseDesc)) {
                            listener.onGoLootloStatusFailure(errorObject?.responseDesc.toString())
                        } else {
                            listener.onGoLootloStatusFailure(context.getString(R.string.error_msg_network))
                        }

                        LogEvents.instance.logApiRequest(it.code().toString(), AnalyticsConstants.instance.failure(), errorObject?.responseDesc, AnalyticsEventNames.instance.goLootLoEvent(), AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")
                    } else {
                        if (it is HttpException) {
                            // Other HTTP errors append the status code to the generic message
                            // through the error_code_foramt string resource.
                            listener.onGoLootloStatusFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code()))
                            LogEvents.instance.logApiRequest(it.code().toString(), AnalyticsConstants.instance.failure(), it.message.toString(), AnalyticsEventNames.instance.goLootLoEvent(), AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")

                        } else {
                            // Non-HTTP failures, including exceptions thrown from the success
                            // callback, are all logged under the code "404".
                            listener.onGoLootloStatusFailure(context.getString(R.string.error_msg_network))
                            LogEvents.instance.logApiRequest("404", AnalyticsConstants.instance.failure(), it?.message.toString(), AnalyticsEventNames.instance.goLootLoEvent(), AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")
                        }
                    }

                } catch (e: Exception) {
                    // Any exception while reading or mapping the error lands here, so the listener
                    // still receives a failure with the generic message.
                    listener.onGoLootloStatusFailure(context.getString(R.string.error_msg_network))
                    LogEvents.instance.logApiRequest("404", AnalyticsConstants.instance.failure(), context.getString(R.string.error_msg_network), AnalyticsEventNames.instance.goLootLoEvent(), AnalyticsConstants.instance.apiCategory(), "thirdpartyservices/golootlostatus", "status/1.0.0/golootlostatus", "")
                }
            })
        }
    }

    /**
     * Callers implement both methods; success receives the full parsed response, while failure
     * receives a display message or an empty string when another component already notified the
     * user or no message was available.
     */
    interface onGoLootloStatusListener {
        fun onGoLootloStatusSuccess(result: GoLootLoStatusResponse)
        fun onGoLootloStatusFailure(errorCodeString: String?)
    }
}
