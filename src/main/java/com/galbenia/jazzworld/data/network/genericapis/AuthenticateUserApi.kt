/*
 * Sends the OTP verification request through ApiClient and reports the result to an
 * OnAuthenticateListener on the main thread. requestAuthenticateAPi checks connectivity and builds
 * the plain call. When AppUtils.isMsaFlow() is true it swaps in a signed wrapper, stamped with a
 * timestamp that is later passed to onApiSuccess for the response signature check. onApiSuccess
 * parses the body with Moshi and, in the MSA flow, verifies the signature and parses the nested
 * user data; it then picks success or failure by result code. onApiFailed turns errors into
 * messages, reading a JSON error body only for status 417; every outcome is also logged through
 * AnalyticsLogger.
 */
package com.galbenia.jazzworld.data.network.genericapis

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.util.AppLogger
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestVerifyOTP
import com.galbenia.jazzworld.data.appmodels.login.verifypin.model.request.RequestVerifyOTP_MSA
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.shared.utils.custom.CustomStringAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

object AuthenticateUserApi {

    /**
     * The Disposable returned by subscribe is dropped, so the request cannot be cancelled through
     * this method; the lint check for that is suppressed.
     */
    @SuppressLint("CheckResult")
    /**
     * To hit the authenticate user api at [url] with [monolithicRequest],
     * or with the signed [msaRequestRes] in the MSA flow
     * Response in [OnAuthenticateListener] interface
     */
    fun requestAuthenticateAPi(context: Context, callingScreenName: String, url: String, monolithicRequest: RequestVerifyOTP?, msaRequestRes: RequestVerifyOTP_MSA?, listener: OnAuthenticateListener) {
        // Without connectivity the listener gets the no-connectivity message straight away, on the
        // caller's thread, and no request is built.
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onAuthenticateFailure(error = context.getString(R.string.error_msg_no_connectivity))
            return
        }

        // The plain call is always built first, so monolithicRequest must be non-null even in the
        // MSA flow, where this observable is then replaced; a null request throws before anything
        // is subscribed.
        var observable = ApiClient.newApiClientInstance.serverAPI.verifyOTP(url, monolithicRequest!!)

        // The use case is read from the plain request even in the MSA flow, and only labels
        // analytics events as callingScreenName_useCase.
        val useCase = monolithicRequest.uc
        // One timestamp serves both the signed request and, in onApiSuccess, the response
        // signature check, so the two must stay the same value.
        val timeStamp = System.currentTimeMillis().toString()
        // start MSA code
        if (AppUtils.isMsaFlow()) {
            // The timestamp is set on the request before it is serialized and signed, so both
            // requestString and the signature cover it.
            msaRequestRes?.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(msaRequestRes)
            val requestConfig = AppUtils.signPayload(msaRequestRes, msaRequestRes?.timeStamp.toString())
            // The body actually sent is a fresh RequestVerifyOTP_MSA that carries only the
            // serialized request and its signature config.
            val requestVerifyOTPMsaRequest = RequestVerifyOTP_MSA().apply {
                this.requestConfig = requestConfig
                this.requestString = requestString
            }
            // In the MSA flow this signed call replaces the plain one before anything subscribes,
            // so only one of the two observables is subscribed to.
            observable = ApiClient.newApiClientInstance.serverAPI.verifyOTPMSA(
                    url,
                    requestVerifyOTPMsaRequest
            )
        }
        // end MSA code

        observable.compose{ upstream->
                upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
        }
                .subscribe({resultRes ->
                    onApiSuccess(resultRes, useCase, callingScreenName, timeStamp, context, listener)
                }, { 
                    // Any error, including the HttpException Retrofit raises for a non-2xx status,
                    // is handed to onApiFailed on the main thread.
                    onApiFailed(it, context, listener, callingScreenName, useCase)
                })
    }

    /**
     * Turns a failed call into a failure callback plus one request event. Status 417 shows the
     * server's responseDesc when it is present. Other HTTP statuses show the generic network
     * message with the code appended. Anything else, or an exception while handling, shows the
     * generic message and is logged as "404".
     */
    private fun onApiFailed(it: Throwable?, context: Context, listener: OnAuthenticateListener, callingScreenName: String, useCase: String) {
        try {
            if (context != null && it != null && (it is HttpException) && it.code() == 417) {
                val type = object : TypeToken<ResponseVerifyOTP>() {}.type
                // The error body is parsed with Gson, and an empty body gives null, so
                // responseDesc is read null-safely and the generic message is used instead.
                val responseBody: ResponseVerifyOTP? = Gson().fromJson(it.response()?.let { it.errorBody()?.charStream() }, type)

                if(AppUtils.isNotEmptyString(responseBody?.responseDesc))
                {
                    listener.onAuthenticateFailure(responseBody?.responseDesc.toString())
                }
                else {
                    listener.onAuthenticateFailure(context.getString(R.string.error_msg_network))
                }
                AnalyticsLogger.logRequestEvent(it.code().toString(), AnalyticsParams.getRequestType(), responseBody?.responseDesc, callingScreenName+ "_" + useCase , AnalyticsParams.getAppScreenName(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")

            } else if (context != null && it != null && (it is HttpException)) {
                // For example, a 500 response shows error_msg_network followed by
                // error_code_foramt filled in with 500.
                listener.onAuthenticateFailure(StringBuilder()
                        .append(context.getString(R.string.error_msg_network))
                        .append(context.getString(R.string.error_code_foramt, it.code()))
                        .toString())
                AnalyticsLogger.logRequestEvent(it.code().toString(), AnalyticsParams.getRequestType(), it.message.toString(), callingScreenName+ "_" + useCase , AnalyticsParams.getAppScreenName(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")


            } else {
                listener.onAuthenticateFailure(context.getString(R.string.error_msg_network))
                // Errors that are not HttpException carry no status, so the event uses the fixed
                // code "404" and the throwable's message.
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getRequestType(), it?.message.toString(), callingScreenName+ "_" + useCase , AnalyticsParams.getAppScreenName(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")

            }
        } catch (e: Exception) {
            // Reached if reading the 417 body or logging throws, so a failure is still reported to
            // the listener.
            listener.onAuthenticateFailure(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getRequestType(), context.getString(R.string.error_msg_network), callingScreenName+ "_" + useCase , AnalyticsParams.getAppScreenName(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")
        }
    }

    /**
     * The body is read once into a string, because a ResponseBody can be consumed only once and
     * the raw text is needed both for parsing and for the MSA signature check.
     */
    private fun onApiSuccess(resultRes: ResponseBody?, useCase: String, callingScreenName: String, timeStamp: String, context: Context, listener: OnAuthenticateListener) {
        val responseString = resultRes?.string()
        // A body that cannot be parsed is treated as a missing response
        val response = responseString?.let {
            // A new Moshi instance is built on each call. CustomStringAdapterFactory is added
            // before KotlinJsonAdapterFactory, so it takes precedence for the types it handles.
            try {
                Moshi.Builder()
                        .add(CustomStringAdapterFactory())
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(ResponseVerifyOTP::class.java)
                        .fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Code and description come from whichever of the paired fields the server filled; they
        // feed analytics and the failure message.
        val resultCode =AppUtils.firstNonEmpty(response?.resultCode ,response?.responseCode)
        val responseDesc =AppUtils.firstValidOf(response?.msg,response?.responseDesc)
        val errorStr = AppUtils.firstNonEmpty(response?.resultCode,response?.responseCode)

        // In the MSA flow nothing in the body is trusted until the raw text passes the signature
        // check for this request's timestamp.
        if(AppUtils.isMsaFlow()){
            var appProceed = AppUtils.verifyResponseSignature(responseString, timeStamp)
            // On a mismatch, data is cleared and the listener gets an empty error string. The
            // method then returns before any status handling.
            if (!appProceed) {
                response?.data = null
                listener.onAuthenticateFailure("")
                AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.getRequestType(), responseDesc, callingScreenName + "_" + useCase, AnalyticsParams.getAppScreenName(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")
                return
            } else {
                // In the MSA flow the user data arrives as a JSON string in dataString and is
                // parsed into UserDataModel here; a parse error leaves data null rather than
                // failing the call.
                if (AppUtils.isNotEmptyString(response?.dataString) && response != null) {
                    response.data = response.dataString?.let {
                        try {
                            Moshi.Builder()
                                    .add(CustomStringAdapterFactory())
                                    .add(KotlinJsonAdapterFactory())
                                    .build()
                                    .adapter(UserDataModel::class.java)
                                    .fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                }
            }
        }


        if (response != null)
        {
            // handleStatusCode1001 gets both codes for every parsed response, before the success
            // or failure decision.
            AppUtils.handleStatusCode1001(response.resultCode, response.responseCode)
        }
        AppLogger.log("TAG_OTP", "requestAuthenticateAPi: here")
        // Success covers the codes accepted by isSpecialCode plus "404", compared ignoring case.
        // Every other case, including an unparsed body, fails with responseDesc as the message.
        if (AppUtils.isSpecialCode(response?.resultCode, response?.responseCode) ||
                AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
                        .equals("404", ignoreCase = true)){
            AppLogger.log("TAG_OTP","requestAuthenticateAPi: onAuthenticateSuccess")
            listener.onAuthenticateSuccess(response!!)
            AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.getSuccessStatus(), AnalyticsParams.getSuccessMessage(), callingScreenName+ "_" + useCase , AnalyticsParams.getAppScreenName(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")
        } else {
            listener.onAuthenticateFailure(responseDesc)
            AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.getRequestType(), responseDesc, callingScreenName+ "_" + useCase , AnalyticsParams.getAppScreenName(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")
        }
    }

    /**
     * Fire-and-forget: without connectivity nothing happens and nothing is reported, and the
     * result is only logged, never returned.
     */
    @SuppressLint("CheckResult")
    /**
     * Hits [veonGarveVoURL] and logs the outcome
     */
    fun requestVeonGarveVo(context: Context, veonGarveVoURL: String) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return
        }

        var observable = ApiClient.newApiClientInstance.serverAPI.logVeonGarveVo(veonGarveVoURL)
        observable.compose{ upstream->
                    upstream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({resultRes ->
                    try {
                        // The event code is the response object's toString rather than an HTTP
                        // status; an exception while logging is ignored.
                        var statusCode = resultRes.toString()
                            AnalyticsLogger.logRequestEvent(statusCode, AnalyticsParams.getSuccessStatus(), AnalyticsParams.getSuccessMessage(), AnalyticsParams.getAppScreenName(), AnalyticsParams.getSource(), "", "", "")
                    } catch (e: Exception) {
                    }

                }, {
                    try {
                        // On error the throwable's toString is logged, still under the success
                        // status and message, and any logging exception is ignored.
                        var statusCode = it.toString()
                            AnalyticsLogger.logRequestEvent(statusCode, AnalyticsParams.getSuccessStatus(), AnalyticsParams.getSuccessMessage(), AnalyticsParams.getAppScreenName(), AnalyticsParams.getSource(), "", "", "")
                    } catch (e: Exception) {
                    }
                })
    }

    /**
     * Interface for [onAuthenticateSuccess] and [onAuthenticateFailure]
     */
    interface OnAuthenticateListener {
        /**
         * Called on the main thread with the parsed response when the result code counts as
         * success.
         */
        fun onAuthenticateSuccess(result: ResponseVerifyOTP)
        /**
         * Called for every other outcome: synchronously when offline, otherwise on the main
         * thread. The message is empty after a failed signature check.
         */
        fun onAuthenticateFailure(error: String?)
    }
}
