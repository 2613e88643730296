/*
 * Sends the signed-in parent user's logout request and reports the outcome to an OnLogoutListener
 * and to analytics. requestLogoutApi picks one of two transports through Tools.checkCallMono(). In
 * one, the request is signed and wrapped in an envelope. In the other, the plain request goes to a
 * different URL. Both paths subscribe on the IO scheduler and deliver on the Android main thread,
 * so the listener and the toast run on the UI thread. Both share the same response handling: parse
 * with Moshi, check the response hash against the request's timestamp, call the listener, then log
 * the result.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import com.galbenia.jazzworld.data.network.ApiClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.logout.LogoutRequest
import com.galbenia.jazzworld.network.genericapis.logout.LogoutResponse
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import messages.ErrorCodes
import messages.ToastHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException

object LogoutApi {
    /**
     * Fires the request and returns at once; the result arrives later through listener. The
     * Disposable from subscribe is not kept, so the call cannot be cancelled from here.
     */
    fun requestLogoutApi(
            context: Context,
            listener: OnLogoutListener,
            logoutType: String
    ) {
        // Each field is read with its own getParentUserData() call. With no parent user, every
        // field is null and is sent as "".
        val network = DataManager.getInstance().getParentUserData()?.network
        val type = DataManager.getInstance().getParentUserData()?.type
        val entityId = DataManager.getInstance().getParentUserData()?.entityId
        val msisdn = DataManager.getInstance().getParentUserData()?.msisdn
        // logoutType is passed through unchanged. The constructor takes entityId, type, network,
        // msisdn and logoutType, in that order.
        val logoutRequest = LogoutRequest(entityId ?: "", type ?: "", network ?: "", msisdn ?: "", logoutType)
        // Captured once before either branch. The handlers use this same local value in
        // verifyResponseHash, so it must not be regenerated after the request is built.
        val timeStamp = System.currentTimeMillis().toString()

        // Tools.checkCallMono() decides both the URL and whether the request is wrapped in a
        // signed envelope.
        if (Tools.checkCallMono()) {
            // Headers and timestamp are set before toJsonString and createRequestHash, so both the
            // serialized payload and the hash include them.
            logoutRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
            logoutRequest.timeStamp = timeStamp
            val requestData = Tools.toJsonString(logoutRequest)
            val requestConfig = Tools.createRequestHash(logoutRequest, logoutRequest.timeStamp.toString())

            // The outer object is a fresh, empty LogoutRequest that carries only the serialized
            // payload and its hash, not the logout fields themselves.
            val jsonRequest = LogoutRequest()
            jsonRequest.requestConfig = requestConfig
            jsonRequest.requestString = requestData
            ApiClient.getNewApiClientInstance().getServerAPI().getLogoutResponse("https://selfcare.example/onboarding/logout", jsonRequest)
                .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                .subscribe(
                    { responseBody ->
                        val responseString = responseBody.string()
                        // If Moshi returns null, the !! throws inside the success lambda. RxJava's
                        // lambda observer then routes that error to the error handler below, where
                        // it is logged under "404".
                        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LogoutResponse::class.java).fromJson(responseString)!!

                        // This value is used only for analytics. The raw resultCode and
                        // responseCode are still passed to isSuccessResponse separately.
                        val resultCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                        val resultDesc = Tools.firstNonEmpty(response.msg, response.responseDesc)

                        // Validate timeStamp if response contains expected keys and data
                        if (Tools.hasRequiredJsonKeys(responseString) &&
                            !Tools.verifyResponseHash(responseString, timeStamp)) {
                            // The hash is checked only when hasRequiredJsonKeys finds the expected
                            // keys. A response without them skips this block and reaches the
                            // success callback unverified.
                            ToastHelper.show(context, context.getString(R.string.error_msg_network))
                            listener.onLogoutListenerFailure()

                            // Hash mismatches are logged with the fixed code "444" and the
                            // verification-failed error code, not with the server's own code.
                            LogEvents.logEventRequestAPICall("444", AnalyticsConstants.failure(), ErrorCodes.responseVerificationFailed(), AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")

                            return@subscribe
                        }

                        // Called for any parsed, verified response, including ones whose code is
                        // not a success. Callers must inspect resultCode and responseCode
                        // themselves.
                        listener.onLogoutListenerSuccess(response)

                        // Success or failure here only changes which analytics event is logged;
                        // the listener has already been called.
                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode))
                            LogEvents.logEventRequestAPICall(resultCode, AnalyticsConstants.success(), AnalyticsConstants.successMessage(), AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")
                        else
                            LogEvents.logEventRequestAPICall(resultCode, AnalyticsConstants.failure(), resultDesc, AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")
                    },
                    { error ->
                        listener.onLogoutListenerFailure()
                        // The listener is notified before any branch. On a 417, the error body is
                        // read as a LogoutResponse so that its responseDesc can be logged.
                        if (error is HttpException && (error).code() == 417) {
                            val responseType = object : TypeToken<LogoutResponse?>() {}.type
                            // Any parse failure, or an empty body, leaves errorResponse null, and
                            // the event is then logged with a null description.
                            val errorResponse = try { Gson().
                                    fromJson<LogoutResponse>((error).response()!!.errorBody()?.charStream(), responseType) } catch (e: Exception) { null }
                            LogEvents.logEventRequestAPICall((error).code().toString(), AnalyticsConstants.failure(), errorResponse?.responseDesc
                                    ?: null, AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")
                            return@subscribe
                        }
                        // Other HTTP errors log their real status code. Any other throwable is
                        // logged under "404" with its message.
                        if (error != null && error is HttpException)
                            LogEvents.logEventRequestAPICall(error.code().toString(), AnalyticsConstants.failure(), error.message.toString(),
                                AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")
                        else LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failure(), (error?.message.toString()),
                            AnalyticsEventNames.logoutScreenName(),
                            AnalyticsConstants.logoutApiName(),
                            "onboarding/logout",
                            "jazzecare/1.0.0/logoutv2", "")
                    }
                )
        } else {
            // In this branch the plain logoutRequest is sent directly. No headers or timestamp are
            // set on it, yet the response hash is still checked against the local timeStamp.
            ApiClient.getNewApiClientInstance().getServerAPI().getLogoutResponse("https://apps.example:8243/jazzecare/1.0.0/logoutv2", logoutRequest)
                .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                .subscribe(
                    { responseBody ->
                        val responseString = responseBody.string()
                        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LogoutResponse::class.java).fromJson(responseString)!!

                        val resultCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                        val resultDesc = Tools.firstNonEmpty(response.msg, response.responseDesc)

                        // Validate timeStamp if response contains expected keys and data
                        if (Tools.hasRequiredJsonKeys(responseString) &&
                            !Tools.verifyResponseHash(responseString, timeStamp)) {
                            ToastHelper.show(context, context.getString(R.string.error_msg_network))
                            listener.onLogoutListenerFailure()

                            LogEvents.logEventRequestAPICall("444", AnalyticsConstants.failure(), ErrorCodes.responseVerificationFailed(), AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")

                            return@subscribe
                        }

                        listener.onLogoutListenerSuccess(response)

                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode))
                            LogEvents.logEventRequestAPICall(resultCode, AnalyticsConstants.success(), AnalyticsConstants.successMessage(), AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")
                        else
                            LogEvents.logEventRequestAPICall(resultCode, AnalyticsConstants.failure(), resultDesc, AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")
                    },
                    { error ->
                        listener.onLogoutListenerFailure()
                        if (error is HttpException && (error).code() == 417) {
                            val responseType = object : TypeToken<LogoutResponse?>() {}.type
                            val errorResponse = try { Gson().
                                    fromJson<LogoutResponse>((error).response()!!.errorBody()?.charStream(), responseType) } catch (e: Exception) { null }
                            LogEvents.logEventRequestAPICall((error).code().toString(), AnalyticsConstants.failure(), errorResponse?.responseDesc
                                    ?: null, AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")
                            return@subscribe
                        }
                        if (error != null && error is HttpException)
                            LogEvents.logEventRequestAPICall(error.code().toString(), AnalyticsConstants.failure(), error.message.toString(),
                                AnalyticsEventNames.logoutScreenName(),
                                AnalyticsConstants.logoutApiName(),
                                "onboarding/logout",
                                "jazzecare/1.0.0/logoutv2", "")
                        else LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failure(), (error?.message.toString()),
                            AnalyticsEventNames.logoutScreenName(),
                            AnalyticsConstants.logoutApiName(),
                            "onboarding/logout",
                            "jazzecare/1.0.0/logoutv2", "")
                    }
                )
        }
    }

    /**
     * Success receives the parsed response whatever its code. Failure carries no detail, so the
     * cause is only visible in analytics.
     */
    interface OnLogoutListener {
        fun onLogoutListenerSuccess(result: LogoutResponse)
        fun onLogoutListenerFailure()
    }
}
