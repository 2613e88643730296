/*
 * Requests the GoLootLo bundle list and reports the outcome to a caller-supplied listener.
 * Tools.checkCallMono picks between two request shapes: a signed request packed into a
 * requestString/requestConfig pair for the selfcare endpoint, or an unsigned request for the apps
 * endpoint. The call runs on the IO scheduler and is observed on the main thread. There the body
 * is parsed with Moshi and passed through the backend-error check, hash verification and optional
 * dataString unpacking, then classed as success or failure by its codes. The timestamp taken at
 * the start is shared by request signing and response verification, and every branch shown ends
 * with a listener callback and an analytics event.
 */
package com.galbenia.jazzworld.network.genericapis.golootloapi.golootlobundleapi

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsParams
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.golootlo.request.BundleRequest
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.Data
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.GoLootLoBundleResponse
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi

import errorhandling.ApiErrorHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

import retrofit2.HttpException

object GoLootLoBundleApi {

    /**
     * The listener is the only channel for results: success receives the parsed response, and each
     * failure path passes a message string that may be empty.
     */
    fun requestGoLootloBundleApi(context: Activity, listener: onGoLootloBundelListener) {
        // Captured once so the same value both signs the outgoing request and is handed to
        // verifyResponseHash for the reply, even on the non-mono path.
        val timeStamp = System.currentTimeMillis().toString()
        val tools = Tools
        // On the non-mono path this object is sent unchanged, with none of the fields below set.
        var request = BundleRequest(null)

      // The mono gateway expects the signed request wrapped as a string/config pair
      val url  = if(tools.checkCallMono()){
          // Headers, identifier and timestamp must be set before serialising, because both
          // requestString and the hash are computed from this object.
          request.requestHeaders = RequestHeaderProvider.getInstance().getRequestHeader(context);
          request.identifier = "golootlo"
          request.timeStamp =timeStamp
          val requestString = tools.toJsonString(request)
          // The hash covers the populated request together with the same timestamp kept for
          // verifying the response.
          val requestConfig = tools.createRequestHash(request, request.timeStamp.toString())
          // A fresh request replaces the populated one, so only the config/string pair is sent and
          // the signed fields travel inside requestString.
          request = BundleRequest()
          request.requestConfig = requestConfig;
          request.requestString = requestString;
          "https://selfcare-api.example/thirdpartyservices/golootlobundles"
        }else "https://apps-api.example:8243/golootlo/bundles/1.0.0/golootlobundles"

        // The compose step subscribes on IO and observes on the main thread, so the listener
        // callbacks and the toast below run on the UI thread.
        ApiClient.getInstance().getGoLootloApi().goLootLoBundle(url, request)
                .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                .subscribe({ t ->
                    var responseString = t.string()
                    // The body is read once into a string, which is reused both for Moshi parsing
                    // and for the key and hash checks below.
                    var result: GoLootLoBundleResponse? = Moshi.Builder().build().adapter(GoLootLoBundleResponse::class.java).fromJson(responseString)
                    // The code and message picked here feed the analytics events, not the
                    // listener.
                    val code = tools.selectResultOrResponseCode(result!!.resultCode, result!!.responseCode)
                    val msg = tools.firstNonEmpty(result!!.msg, result!!.responseDesc)

                    // Error-handler, hash and dataString steps run only when the raw JSON has the
                    // required keys; otherwise control goes straight to the success check with
                    // data as parsed.
                    if (tools.hasRequiredJsonKeys(responseString)) {
                        // When ApiErrorHandler claims the code pair, it gets the first non-empty
                        // message, while the listener receives an empty string.
                        if (ApiErrorHandler.isErrorHandled(result!!.resultCode, result!!.responseCode)) {
                            ApiErrorHandler.handleBackEndError(context, result!!.resultCode, result!!.responseCode,
                                    tools.firstNonEmpty(result!!.msg, result!!.responseDesc))
                            listener.onGoLootloBundelFailure("")
                            LogEvents.logEventRequestAPICall(
                                    code,
                                    AnalyticsValues.CALL_FUNCTION_FAILED,
                                    msg,
                                    AnalyticsParams.FAILURE,
                                    AnalyticsValues.PROCEED,
                                    "thirdpartyservices/golootlobundles",
                                    "golootlo/bundles/1.0.0/golootlobundles",
                                    "")
                            // Returning here skips the success check below, so this branch yields
                            // one failure callback.
                            return@subscribe
                        } else if (!tools.verifyResponseHash(responseString, timeStamp)) {
                            ToastHelper.showToast(context,context.getString(R.string.error_msg_network))
                            listener.onGoLootloBundelFailure("")
                            LogEvents.logEventRequestAPICall(
                                    "444",
                                    AnalyticsValues.CALL_FUNCTION_FAILED,
                                    ErrorCodes.errorCode444,
                                    AnalyticsParams.FAILURE,
                                    AnalyticsValues.PROCEED,
                                    "thirdpartyservices/golootlobundles",
                                    "golootlo/bundles/1.0.0/golootlobundles",
                                    "")
                            return@subscribe
                        } else {
                            // When dataString is valid, its JSON is decoded and overwrites
                            // result.data; the !! throws if that JSON decodes to null.
                            if (tools.isValidValue(result!!.dataString)) {
                                val datadepray = result!!.dataString?.let { it -> Moshi.Builder().build().adapter(Data::class.java).fromJson(it)!! }
                                result!!.data = datadepray as Data;
                            }
                        }
                    }

                    // Success depends only on the result's codes, so this check also runs for
                    // responses that skipped the key-gated steps above.
                    if (tools.isSuccessResponse(result!!.resultCode, result!!.responseCode)) {
                        listener.onGoLootloBundelSuccess(result)
                        LogEvents.logEventRequestAPICall(
                                code,
                                AnalyticsValues.CALL_FUNCTION_PASSED,
                                AnalyticsValues.SUCCESS,
                                AnalyticsParams.FAILURE,
                                AnalyticsValues.PROCEED,
                                "thirdpartyservices/golootlobundles",
                                "golootlo/bundles/1.0.0/golootlobundles",
                                "")
                    } else {
                        // A null message is replaced by an empty string, so this branch never
                        // passes null to the listener.
                        val failMsg = tools.firstNonEmpty(result!!.msg, result!!.responseDesc)
                        if (failMsg != null) {
                            listener.onGoLootloBundelFailure(failMsg)
                        }else   listener.onGoLootloBundelFailure("")

                        LogEvents.logEventRequestAPICall(
                                code,
                                AnalyticsValues.CALL_FUNCTION_FAILED,
                                msg,
                                AnalyticsParams.FAILURE,
                                AnalyticsValues.PROCEED,
                                "thirdpartyservices/golootlobundles",
                                "golootlo/bundles/1.0.0/golootlobundles",
                                "")
                    }

                }
                        ,
                        { throwable ->
                            try {
                                // An HTTP 417 carries a JSON body of the same response type, which
                                // Gson parses so that its responseDesc can be forwarded.
                                if (throwable is HttpException && throwable.code() == 417) {
                                    val type = object : TypeToken<GoLootLoBundleResponse>() {

                                    }.getType()
                                    var errorResponse: GoLootLoBundleResponse? = null
                                    errorResponse = Gson().fromJson<GoLootLoBundleResponse>(throwable.response().errorBody()?.charStream(), type)
                                    // If the error body has no usable responseDesc, the listener
                                    // gets the generic network message instead.
                                    if (tools.isValidValue(errorResponse?.responseDesc)) {
                                        listener.onGoLootloBundelFailure(errorResponse?.responseDesc.toString()
                                        )
                                    } else
                                        listener.onGoLootloBundelFailure( context.getString(R.string.error_msg_network))

                                    LogEvents.logEventRequestAPICall(
                                            throwable.code().toString(),
                                            AnalyticsValues.CALL_FUNCTION_FAILED,
                                            errorResponse?.responseDesc,
                                            AnalyticsParams.FAILURE,
                                            AnalyticsValues.PROCEED,
                                            "thirdpartyservices/golootlobundles",
                                            "golootlo/bundles/1.0.0/golootlobundles",
                                            "")
                                } else if (throwable is HttpException) {
                                    // Other HTTP errors append the status code through the
                                    // error_code_foramt string; a 500, for example, appends that
                                    // format filled with 500.
                                    listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, throwable.code()))
                                    LogEvents.logEventRequestAPICall(
                                            throwable.code().toString(),
                                            AnalyticsValues.CALL_FUNCTION_FAILED,
                                            throwable.message.toString(),
                                            AnalyticsParams.FAILURE,
                                            AnalyticsValues.PROCEED,
                                            "thirdpartyservices/golootlobundles",
                                            "golootlo/bundles/1.0.0/golootlobundles",
                                            "")

                                } else {
                                    // Any non-HTTP throwable is reported with the generic network
                                    // message and logged under the fixed code "404".
                                    listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_network))
                                    LogEvents.logEventRequestAPICall(
                                            "404",
                                            AnalyticsValues.CALL_FUNCTION_FAILED,
                                            throwable?.message.toString(),
                                            AnalyticsParams.FAILURE,
                                            AnalyticsValues.PROCEED,
                                            "thirdpartyservices/golootlobundles",
                                            "golootlo/bundles/1.0.0/golootlobundles",
                                            "")
                                }
                            } catch (e: Exception) {
                                // Any exception raised while handling the error, such as a failing
                                // Gson parse, falls back to the generic network message and code
                                // "404".
                                listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_network))
                                LogEvents.logEventRequestAPICall(
                                        "404",
                                        AnalyticsValues.CALL_FUNCTION_FAILED,
                                        context.getString(R.string.error_msg_network),
                                        AnalyticsParams.FAILURE,
                                        AnalyticsValues.PROCEED,
                                        "thirdpartyservices/golootlobundles",
                                        "golootlo/bundles/1.0.0/golootlobundles",
                                        "")
                            }
                        }
                )
    }

/**
 * Callback contract for the bundle request; the failure argument is display text (a backend
 * description or a localized network message) or an empty string, despite its name.
 */
interface onGoLootloBundelListener {
    fun onGoLootloBundelSuccess(result: GoLootLoBundleResponse)
    fun onGoLootloBundelFailure(errorCodeString: String?)
}
}
