/*
 * Fetches the contact-us social configuration and reports it to an OnContactUsOnSocialListener. A
 * flag from Tools picks one of two endpoints; for the first, the request with headers is
 * serialized and hashed, and only that JSON and hash are sent. The reply is read as raw text,
 * parsed with Moshi, passed through error, hash and dataString steps, then handed to the listener
 * as success or failure. HTTP and other errors reach the second lambda, which decodes a 417 error
 * body with Gson. Every outcome also logs an analytics event naming both endpoint paths.
 */
package com.galbenia.jazzworld.network.genericapis.contactsocial

import android.content.Context
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.contactsocial.ContactsUsOnSocialResponse
import com.galbenia.jazzworld.appmodels.contactsocial.Data
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import okhttp3.ResponseBody
import retrofit2.HttpException

object ContactUsSocialApi {
    fun requestContactUsOnSocial(
        context: Context,
        listener: OnContactUsOnSocialListener
    ) {
        // Starts as an empty wrapper; on the second endpoint it is sent unchanged, with no headers
        // or timestamp set.
        var request = MsaRootRequest(null)

        // Captured once, so the same value stamps the outgoing request and later verifies the
        // response hash.
        val currentTimestamp = System.currentTimeMillis().toString()
        val url = when (Tools.instance.checkCallMono()) {
            true -> {
                request.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                request.timeStamp = currentTimestamp
                val jsonRequest = Tools.instance.toJsonString(request)
                // Both the JSON and the hash come from the full request before it is swapped out;
                // after the swap, the object sent holds only these two strings, not the headers or
                // timestamp.
                val hashRequest = Tools.instance.createRequestHash(request, request.timeStamp.toString())
                request = MsaRootRequest()
                request.requestConfig = hashRequest
                request.requestString = jsonRequest
                "https://selfcare-api.example/general/get/contactSocial"
            }
            false -> "https://apps-api.example:8243/customer/care/1.0.0/customercareconfig"
        }
        // The body is taken as raw text so one string can be both parsed into the model and
        // checked against the hash.
        ApiClient.getNewApiClientInstance().getServerAPI().getContactSocial(url, request)
            // subscribe on a background scheduler and deliver results on the main thread
            .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
            .subscribe({ result ->
                val jsonStringResponse = result.string()
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ContactsUsOnSocialResponse::class.java)
                // A null parse result throws here; RxJava's lambda subscriber routes that
                // exception to the error lambda, which reports the plain network message and logs
                // code 404.
                val response: ContactsUsOnSocialResponse = moshi.fromJson(jsonStringResponse)!!
                // Computed before any check, so every log in this lambda reports the same code and
                // message.
                val analyticsCode = Tools.instance.selectResultOrResponseCode(response.resultCode, response.responseCode)
                val analyticsMessage = Tools.instance.firstNonEmpty(response.msg, response.responseDesc)

                // The error, hash and dataString steps run only when the required keys are
                // present; otherwise control goes straight to the success check, with data left as
                // Moshi parsed it.
                if (Tools.instance.hasRequiredJsonKeys(jsonStringResponse)) {
                    if (ApiErrorHandler.isHandledError(response.resultCode, response.responseCode)) {
                        ApiErrorHandler.handleError(context, response.resultCode, response.responseCode, Tools.instance.firstNonEmpty(response.msg, response.responseDesc))
                        // An empty string signals failure without a message of its own, since the
                        // error was handed to ApiErrorHandler just above.
                        listener.onContactUsOnSocialFailure("")
                        LogEvents.instance.logApiRequest(analyticsCode, AnalyticsValues.instance.failure(), analyticsMessage, AnalyticsEvents.instance.apiEventName(), AnalyticsValues.instance.apiRequestType(),"general/get/contactSocial","customer/care/1.0.0/customercareconfig","")
                        return@subscribe
                    } else if (!Tools.instance.verifyResponseHash(jsonStringResponse,currentTimestamp)) {
                        ToastHelper.instance.show(context, context.getString(R.string.error_msg_network))
                        listener.onContactUsOnSocialFailure("")
                        // A hash mismatch is logged with the fixed code 444 and a default message
                        // rather than the server's code and text.
                        LogEvents.instance.logApiRequest("444", AnalyticsValues.instance.failure(), ErrorCodes.instance.getDefaultCode(), AnalyticsEvents.instance.apiEventName(), AnalyticsValues.instance.apiRequestType(),"general/get/contactSocial","customer/care/1.0.0/customercareconfig","")
                        return@subscribe
                    } else if (Tools.instance.isValidValue(response.dataString)) {
                        // receive value in dataString, convert it to model and assign it to data object of response
                        response.data = (if (response.dataString != null) Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(response.dataString!!)!! else null) as Data
                    }
                }

                when {
                    // Reached both when the checks above pass and when the key check skipped them.
                    Tools.instance.isSuccessResponse(response.resultCode, response.responseCode) -> {
                        listener.onContactUsOnSocialSuccess(response)
                        LogEvents.instance.logApiRequest(analyticsCode, AnalyticsValues.instance.success(), AnalyticsValues.instance.successMessage(), AnalyticsEvents.instance.apiEventName(), AnalyticsValues.instance.apiRequestType(),"general/get/contactSocial","customer/care/1.0.0/customercareconfig","")
                    }
                    else -> {
                        // This is the same choice as analyticsMessage, so the listener and the log
                        // see the same text.
                        val failureMessage = Tools.instance.firstNonEmpty(response.msg, response.responseDesc)
                        // When neither message is valid, the listener is not called and only the
                        // failure log runs.
                        if (Tools.instance.isValidValue(failureMessage)
                        ) {
                            listener.onContactUsOnSocialFailure(failureMessage!!)
                        }
                        LogEvents.instance.logApiRequest(analyticsCode, AnalyticsValues.instance.failure(), analyticsMessage, AnalyticsEvents.instance.apiEventName(), AnalyticsValues.instance.apiRequestType(),"general/get/contactSocial","customer/care/1.0.0/customercareconfig","")
                    }
                }
            },
                { error ->
                    if (error != null) {
                        // Any exception while reading the error body lands in the catch, which
                        // reports the plain network message.
                        try {
                            if (error is HttpException) {
                                // A 417 reply carries a JSON body, which is decoded here as
                                // ContactsUsOnSocialResponse from the error stream.
                                if (error.code() == 417) {
                                    val type = object : TypeToken<ContactsUsOnSocialResponse>() {}.type
                                    val errorResponse: ContactsUsOnSocialResponse? = Gson().fromJson(
                                        error.response()?.errorBody()?.charStream(),
                                        type
                                    )
                                    // Without a valid responseDesc the listener is not called; the
                                    // log still records code 417.
                                    if (Tools.instance.isValidValue(errorResponse?.responseDesc)) {
                                        listener.onContactUsOnSocialFailure(errorResponse?.responseDesc!!)
                                    }
                                    LogEvents.instance.logApiRequest(error.code().toString(), AnalyticsValues.instance.failure(), errorResponse?.responseDesc, AnalyticsEvents.instance.apiEventName(), AnalyticsValues.instance.apiRequestType(),"general/get/contactSocial","customer/care/1.0.0/customercareconfig","")
                                } else {
                                    // Other HTTP codes append the status to the network message
                                    // through a format string; for example, a 500 reply adds 500
                                    // via error_code_foramt.
                                    listener.onContactUsOnSocialFailure(context.getString(R.string.error_msg_network) + context.getString(
                                        R.string.error_code_foramt,
                                        error.code()
                                    ))
                                    LogEvents.instance.logApiRequest(error.code().toString(), AnalyticsValues.instance.failure(), error.message.toString(), AnalyticsEvents.instance.apiEventName(), AnalyticsValues.instance.apiRequestType(),"general/get/contactSocial","customer/care/1.0.0/customercareconfig","")
                                }
                            } else {
                                listener.onContactUsOnSocialFailure(context.getString(R.string.error_msg_network))
                                // Non-HTTP failures carry no HTTP status, so the fixed code 404 is
                                // logged with the exception message.
                                LogEvents.instance.logApiRequest("404", AnalyticsValues.instance.failure(), error.message.toString(), AnalyticsEvents.instance.apiEventName(), AnalyticsValues.instance.apiRequestType(),"general/get/contactSocial","customer/care/1.0.0/customercareconfig","")
                            }
                        } catch (e: Exception) {
                            listener.onContactUsOnSocialFailure(context.getString(R.string.error_msg_network))
                            LogEvents.instance.logApiRequest("404", AnalyticsValues.instance.failure(), context.getString(R.string.error_msg_network), AnalyticsEvents.instance.apiEventName(), AnalyticsValues.instance.apiRequestType(),"general/get/contactSocial","customer/care/1.0.0/customercareconfig","")
                        }
                    }
                })
    }

    /**
     * On failure, the listener receives a server message, a built network message, or an empty
     * string in the handled-error and hash-mismatch cases.
     */
    interface OnContactUsOnSocialListener {
        fun onContactUsOnSocialSuccess(result: ContactsUsOnSocialResponse)
        fun onContactUsOnSocialFailure(errorCodeString: String)
    }
}
