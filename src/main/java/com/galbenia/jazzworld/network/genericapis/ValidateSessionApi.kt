/*
 * Asks the server whether the current session is still valid and logs the user out when it is
 * reported as false. When Tools.checkCallMono() returns true and an activity is given, the request
 * carries MSA headers and a timestamp, is serialised to JSON and goes to one gateway together with
 * the value from Tools.createRequestHash. Otherwise an empty MsaRootRequest goes to a second
 * endpoint. The response is read on the main thread and, in the first mode, checked with
 * Tools.verifyResponseHash before being parsed with Moshi. Results are reported through
 * LogEvents.logEventRequestAPICall, and nothing is returned to the caller.
 */
package com.galbenia.jazzworld.network.genericapis

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.loginlogout.validatesession.Data
import com.galbenia.jazzworld.appmodels.loginlogout.validatesession.ValidateSessionResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import retrofit2.HttpException
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import errorhandling.ApiErrorHandler

object ValidateSessionApi {

    /**
     * activityRef may be null: the second endpoint is used, there is no integrity check or logout,
     * and the shared error handler is skipped, but logging still runs.
     */
    fun requestValidateSession(activityRef: Activity?) {
        var endPoint = ""
        var validateSessionRequest = MsaRootRequest(null)
        // Captured once so that the same value is both set on the request and later passed to
        // Tools.verifyResponseHash for the response.
        val timestamp = System.currentTimeMillis().toString()

        // The same condition is checked again when the response arrives, so the response is
        // verified and unwrapped in the same mode as long as checkCallMono() gives the same answer
        // both times.
        if (Tools.checkCallMono() && activityRef != null) {
            validateSessionRequest.requestHeaders =
                RequestHeaderProvider.instance.addRequestHeaderMsa(activityRef)
            validateSessionRequest.timeStamp = timestamp

            // Serialised after the headers and timestamp are set, so the JSON that is sent
            // includes both.
            val strJson = Tools.toJsonString(validateSessionRequest)

            val requestConId = Tools.createRequestHash(
                validateSessionRequest,
                validateSessionRequest.timeStamp.toString()
            )

            // The signed payload is sent wrapped in a fresh request
            validateSessionRequest = MsaRootRequest()
            validateSessionRequest.requestConfig = requestConId
            validateSessionRequest.requestString = strJson

            endPoint = "https://session-gateway.example/onboarding/validatesession"
        } else {
            endPoint = "https://legacy-gateway.example:8243/jazzecare/1.0.0/validateSession"
        }

        // Subscribed on io and observed on the main thread, so the callbacks below can use the
        // activity, show toasts and start logout.
        ApiClient.getNewApiClientInstance().getServerAPI()
            .getValidateSession(endPoint, validateSessionRequest)
            .compose { observable ->
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe(
                { responseBody ->

                    val strJson = responseBody.string()
                    val analyticsValues = AnalyticsValues

                    // responseBody.string() consumes the body, so the text is read once into
                    // strJson and reused for parsing and for verification; the !! makes a null
                    // parse result throw.
                    var response =
                        Moshi.Builder().build()
                            .adapter(ValidateSessionResponse::class.java)
                            .fromJson(strJson)!!

                    // errorCode and errorDescription are worked out before branching and are used
                    // only in the log entries below.
                    val errorCode = Tools.selectResultOrResponseCode(
                        response.resultCode,
                        response.responseCode
                    )
                    val errorDescription =
                        Tools.firstNonEmpty(response.msg, response.responseDesc)

                    // Only in the first mode is the raw text verified against the timestamp that
                    // was sent and data replaced with the object parsed from dataString.
                    if (Tools.checkCallMono() && activityRef != null) {
                        // Reject responses that fail the integrity check
                        if (!Tools.verifyResponseHash(strJson, timestamp)) {
                            // The user sees the generic network error string, and the response is
                            // not looked at further.
                            ToastHelper.showToast(
                                activityRef,
                                if (activityRef != null) activityRef.getString(R.string.error_msg_network) else null
                            )
                            // Logged with the fixed code "444" and the verification failure
                            // message instead of the server's own code.
                            LogEvents.logEventRequestAPICall(
                                "444",
                                analyticsValues.failureStatus(),
                                ErrorCodes.verificationFailureMessage(),
                                AnalyticsEventNames.apiRequestEvent(),
                                analyticsValues.logCategory(),
                                "onboarding/validatesession",
                                "jazzecare/1.0.0/validateSession",
                                ""
                            )
                            // Ends this callback, so an unverified response never triggers logout
                            // or success logging.
                            return@subscribe
                        }

                        // When dataString passes isValidValue, its JSON is parsed into Data and
                        // overwrites response.data; otherwise response.data keeps what the outer
                        // parse produced.
                        if (Tools.isValidValue(response.dataString)) {

                            val dataString = response.dataString
                            val data =
                                if (dataString != null) Moshi.Builder().build().adapter(
                                    Data::class.java
                                ).fromJson(dataString)!! else null

                            if (data != null) {
                                response.data = data
                            } else {
                                // Thrown outside the try block below, so it leaves this callback
                                // before any logout or logging.
                                throw NullPointerException("null cannot be cast to non-null type com.galbenia.jazzworld.appmodels.loginlogout.validatesession.Data")
                            }
                        }
                    }

                    try {
                        // Success comes from resultCode and responseCode together, and a
                        // successful call can still log the user out.
                        if (Tools.isSuccessResponse(
                                response.resultCode,
                                response.responseCode
                            )
                        ) {
                            // If the session is reported as false, log the user out

                            if (Tools.isValidValue(response.data?.userSession) && response.data?.userSession.equals(
                                    "false",
                                    true
                                )
                            ) {
                                // Reached when userSession equals "false" ignoring case, for
                                // example "FALSE"; a null data or userSession does not match,
                                // because the null-safe equals returns false.
                                try {
                                    // Logout only happens for a live activity that is one of the
                                    // two base classes; any other Activity type stays logged in.
                                    // An exception from logout is printed, and the success is
                                    // still logged.
                                    if (Tools.isActivityAlive(activityRef)) {
                                        if (activityRef is BaseActivityBottomGrid) {
                                            activityRef.logoutUser(activityRef, false)
                                        } else if (activityRef is BaseActivity) {
                                            activityRef.logoutUser(activityRef, false)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Written for every success response, whether or not logout ran.
                            LogEvents.logEventRequestAPICall(
                                errorCode,
                                analyticsValues.successStatus(),
                                analyticsValues.successDescription(),
                                AnalyticsEventNames.apiRequestEvent(),
                                analyticsValues.logCategory(),
                                "onboarding/validatesession",
                                "jazzecare/1.0.0/validateSession",
                                ""
                            )
                        } else {

                            // Known error codes are passed to the shared handler, which requires a
                            // non-null activity; it is skipped when activityRef is null, and the
                            // failure is still logged.
                            if (ApiErrorHandler.isHandledError(
                                    response.resultCode,
                                    response.responseCode
                                )
                            ) {
                                if (activityRef != null) ApiErrorHandler.handleError(
                                    activityRef,
                                    response.resultCode,
                                    response.responseCode,
                                    Tools.firstNonEmpty(
                                        response.msg,
                                        response.responseDesc
                                    )
                                )

                                // Uses the same fields as the unhandled-error entry below; the
                                // return that follows stops a second entry from being written.
                                LogEvents.logEventRequestAPICall(
                                    errorCode,
                                    analyticsValues.failureStatus(),
                                    errorDescription,
                                    AnalyticsEventNames.apiRequestEvent(),
                                    analyticsValues.logCategory(),
                                    "onboarding/validatesession",
                                    "jazzecare/1.0.0/validateSession",
                                    ""
                                )

                                return@subscribe
                            }

                            // Error codes the shared handler does not recognise get no message for
                            // the user, only this log entry.
                            LogEvents.logEventRequestAPICall(
                                errorCode,
                                analyticsValues.failureStatus(),
                                errorDescription,
                                AnalyticsEventNames.apiRequestEvent(),
                                analyticsValues.logCategory(),
                                "onboarding/validatesession",
                                "jazzecare/1.0.0/validateSession",
                                ""
                            )
                        }
                    } catch (e: Exception) {
                        // Exceptions from error handling or logging are printed and otherwise
                        // ignored.
                        e.printStackTrace()
                    }
                },
                {

                    // Transport and HTTP failures show nothing to the user and never log out; they
                    // are only logged.
                    val analyticsValues = AnalyticsValues

                    // For status 417 the error body is parsed with Gson as a
                    // ValidateSessionResponse and its responseDesc is logged; if Gson yields null,
                    // the logged description is null.
                    if (it is HttpException && it.code() == 417) {
                        val typeError =
                            object : TypeToken<ValidateSessionResponse>() {}.type
                        val errorResponse: ValidateSessionResponse? =
                            Gson().fromJson(it.response()?.errorBody()?.charStream(), typeError)

                        LogEvents.logEventRequestAPICall(
                            it.code().toString(),
                            analyticsValues.failureStatus(),
                            errorResponse?.responseDesc,
                            AnalyticsEventNames.apiRequestEvent(),
                            analyticsValues.logCategory(),
                            "onboarding/validatesession",
                            "jazzecare/1.0.0/validateSession",
                            ""
                        )
                        // The 417 entry replaces the generic HTTP entry below instead of adding to
                        // it.
                        return@subscribe
                    }

                    // Other HTTP errors log their status code and the exception message.
                    if (it is HttpException) {
                        LogEvents.logEventRequestAPICall(
                            it.code().toString(),
                            analyticsValues.failureStatus(),
                            it.message.toString(),
                            AnalyticsEventNames.apiRequestEvent(),
                            analyticsValues.logCategory(),
                            "onboarding/validatesession",
                            "jazzecare/1.0.0/validateSession",
                            ""
                        )
                    } else {

                        // Failures that are not HttpException are logged under the fixed code
                        // "404" with the throwable's message, or "null" when it has none.
                        val errorMessage = it?.message.toString()
                        LogEvents.logEventRequestAPICall(
                            "404",
                            analyticsValues.failureStatus(),
                            errorMessage,
                            AnalyticsEventNames.apiRequestEvent(),
                            analyticsValues.logCategory(),
                            "onboarding/validatesession",
                            "jazzecare/1.0.0/validateSession",
                            ""
                        )
                    }
                }
            )
    }
}
