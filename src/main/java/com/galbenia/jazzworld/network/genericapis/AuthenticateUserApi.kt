/*
 * Sends the OTP verification request and turns the reply into a listener callback.
 * requestAuthenticateAPi uses Tools.checkCallMono() to choose between two requests: a signed one
 * that wraps msaRequestRes as a JSON string plus a hash, or the plain monolithicRequest. The call
 * runs on the IO scheduler and its result is handled on the main thread. A reply is first checked
 * for a token refresh code. On the signed path the response hash is then verified against the same
 * timestamp, and dataString is unpacked into data, before onAuthenticateSuccess or
 * onAuthenticateFailure is called. HTTP and parsing errors end in onAuthenticateFailure, and each
 * outcome except the refresh path is logged to analytics.
 */
package com.galbenia.jazzworld.network.genericapis

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.data.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.onboarding.loginbyfb.request.RequestVerifyOTP_MSA
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.network.genericapis.refreshtoken.TokenRefreshAPI
import com.galbenia.jazzworld.network.genericapis.refreshtoken.TokenRefreshScenarioHandle
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestVerifyOTP
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.HttpException
import messages.ToastHelper

object AuthenticateUserApi {

    /**
     * Returns at once; the result arrives later through listener on the main thread. When
     * checkCallMono() is false, monolithicRequest must be non-null, or the !! below throws before
     * any call is made and no callback runs.
     */
    fun requestAuthenticateAPi(
        context: Context,
        callingScreenName: String,
        url: String,
        monolithicRequest: RequestVerifyOTP?,
        msaRequestRes: RequestVerifyOTP_MSA?,
        listener: OnAuthenticateListener
    ) {
        val retrofit = ApiClient.getNewApiClientInstance().getServerAPI()
        // The monolithic request is only needed when the signed path below is not used.
        val uc = monolithicRequest?.uc
        // One timestamp is taken per request and used both inside the signed payload and later to
        // verify the response hash, so both steps must see this same value.
        val epoch = System.currentTimeMillis().toString()


        val callMono = com.galbenia.jazzworld.utils.Tools.checkCallMono()
        val call = if (callMono) {

            // The timestamp is set before serializing and hashing so that the request string and
            // the hash both include it.
            msaRequestRes?.timeStamp = epoch

            val requestString =
                Tools.toJsonString(msaRequestRes) //  parse request to string

            val requestHash = Tools!!.createRequestHash(msaRequestRes, msaRequestRes?.timeStamp.toString()) //create hash
            // The wrapper sent to the server carries only the hash in requestConfig and the
            // serialized request in requestString.
            val resquestVerifyOTPMSA = com.galbenia.jazzworld.data.appmodels.login.verifypin.model.request.RequestVerifyOTP_MSA()
            resquestVerifyOTPMSA.requestConfig = requestHash
            resquestVerifyOTPMSA.requestString = requestString

            ApiClient.getNewApiClientInstance().getServerAPI()
                .verifyOTPMSA(url, resquestVerifyOTPMSA)
        } else {
            retrofit.verifyOTP(url, monolithicRequest!!)
        }


        // Subscribing on the IO scheduler and observing on the main thread puts every listener
        // call and toast below on the main thread. With RxJava's lambda subscribe, an exception
        // thrown in the success consumer, such as a failed parse or cast, is passed to the error
        // consumer. There it is not an HttpException, so it ends as a generic network failure
        // logged with code 404.
        call.compose { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
            .subscribe({ responseBody ->

                var userDataModel: UserDataModel? = null
                // The body can be read only once; the raw string is kept because both the parse
                // and the hash check need it.
                val jsonResponse = responseBody.string()
                val responseVerifyOTP = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()?.adapter(
                    ResponseVerifyOTP::class.java
                )?.fromJson(jsonResponse)!!

                // The code picked from resultCode or responseCode goes only to analytics; the
                // message from msg and responseDesc also becomes the failure text.
                val selfcareCode = com.galbenia.jazzworld.utils.Tools!!.selectResultOrResponseCode(responseVerifyOTP.resultCode, responseVerifyOTP.responseCode)
                val selfcareMessage = com.galbenia.jazzworld.utils.Tools!!.firstNonEmpty(responseVerifyOTP.msg, responseVerifyOTP.responseDesc)


                val apiResponseCode = com.galbenia.jazzworld.utils.Tools!!
                    .selectResultOrResponseCode(
                        responseVerifyOTP.resultCode,
                        responseVerifyOTP.responseCode
                    )

                // A code that calls for a token refresh starts the refresh and stops here. Neither
                // listener method is called and nothing is logged, so the caller gets no reply for
                // this request. context must be an Activity for this cast.
                if (com.galbenia.jazzworld.utils.Tools!!
                        .isValidValue(apiResponseCode) && TokenRefreshScenarioHandle.isRefreshTokenAPICall(
                        apiResponseCode
                    )
                ) {
                    TokenRefreshAPI.requestRefreshToken(context as Activity)
                    return@subscribe

                } else

                {


                    // Only the signed path carries a hash and a dataString; the hash is checked
                    // against the epoch taken when the request was built.
                    if (com.galbenia.jazzworld.utils.Tools.checkCallMono()) {
                        //verify response hash
                        val hashValid = com.galbenia.jazzworld.utils.Tools.verifyResponseHash(jsonResponse, epoch)
                        // On a hash mismatch the reply is rejected before any field is used: a
                        // toast, a failure with an empty message, and a failure log.
                        if (!hashValid) {
                            ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                            listener.onAuthenticateFailure("")
                            LogEvents.logEventRequestAPICall(
                                selfcareCode, AnalyticsConstants.failureCategory(),
                                selfcareMessage, callingScreenName + "_" + uc,
                                AnalyticsConstants.sourceTag(),
                                "onboarding/authenticateuser",
                                "jazzecare/1.0.0/otpVerificationAPI", ""
                            )
                            return@subscribe
                        }

                        // Parse signed Response
                        if (com.galbenia.jazzworld.utils.Tools!!
                                .isValidValue(responseVerifyOTP.dataString)
                        ) {

                            // dataString holds the user data as JSON; it is parsed into
                            // UserDataModel and stored in data, so success callers read data the
                            // same way on both paths. A null parse result throws, and the error
                            // consumer then reports a generic failure.
                            val dataString = responseVerifyOTP.dataString
                            if (dataString != null) {
                                userDataModel =
                                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()?.adapter(
                                        UserDataModel::class.java
                                    )?.fromJson(dataString)!!
                            }
                            if (userDataModel == null) {
                                throw NullPointerException("null cannot be cast to non-null type com.galbenia.jazzworld.data.UserDataModel")
                            }
                            responseVerifyOTP.data = userDataModel
                        }
                    }

                    // Runs for each reply that passed the checks above, whether it succeeded or
                    // not, before the listener is called; context must be an Activity here too.
                    com.galbenia.jazzworld.utils.Tools.logoutOnErrorCodes(
                        context as Activity,
                        responseVerifyOTP.resultCode,
                        responseVerifyOTP.responseCode
                    )

                    // Success or failure is decided from the same two codes; the listener is
                    // called before the analytics event is logged.
                    if (com.galbenia.jazzworld.utils.Tools!!
                            .isSuccessResponse(responseVerifyOTP.resultCode, responseVerifyOTP.responseCode)
                    ) {
                        listener.onAuthenticateSuccess(responseVerifyOTP)
                        LogEvents.logEventRequestAPICall(
                            selfcareCode, AnalyticsConstants.successCategory(),
                            AnalyticsConstants.successMessage(), callingScreenName + "_" + uc,
                            AnalyticsConstants.sourceTag(),
                            "onboarding/authenticateuser",
                            "jazzecare/1.0.0/otpVerificationAPI", ""
                        )
                    } else {
                        listener.onAuthenticateFailure(selfcareMessage)
                        LogEvents.logEventRequestAPICall(
                            selfcareCode, AnalyticsConstants.failureCategory(),
                            selfcareMessage, callingScreenName + "_" + uc,
                            AnalyticsConstants.sourceTag(),
                            "onboarding/authenticateuser",
                            "jazzecare/1.0.0/otpVerificationAPI", ""
                        )

                    }
                }

            }, { throwable: Throwable? ->
                try {
                    // HTTP 417 carries a body shaped like ResponseVerifyOTP. Its responseDesc is
                    // shown when valid, otherwise the generic network message. An exception while
                    // reading that body falls to the catch below.
                    if (throwable is HttpException && throwable!!.code() == 417) {
                        val type = object : TypeToken<ResponseVerifyOTP?>() {}.type
                        val fetchLoginResponse2 = Gson().fromJson<ResponseVerifyOTP?>(
                            throwable.response()?.errorBody()?.charStream(), type
                        )
                        if (com.galbenia.jazzworld.utils.Tools.isValidValue(fetchLoginResponse2?.responseDesc)) {
                            listener.onAuthenticateFailure(fetchLoginResponse2?.responseDesc.toString())
                        } else {
                            listener.onAuthenticateFailure(
                                context.getString(
                                    R.string.error_msg_network
                                )
                            )
                        }
                         com.galbenia.jazzworld.analytics.LogEvents.logEventRequestAPICall(
                            throwable.code().toString(),
                            AnalyticsConstants.failureCategory(),
                            fetchLoginResponse2?.responseDesc,
                            callingScreenName + "_" + uc,
                            AnalyticsConstants.sourceTag(),
                            "onboarding/authenticateuser",
                             "jazzecare/1.0.0/otpVerificationAPI", ""
                        )
                        return@subscribe
                    } else if (throwable is HttpException) {
                        // Other HTTP errors show the generic message followed by error_code_foramt
                        // filled with the status code; a 500, for example, appends that text with
                        // 500.
                        listener.onAuthenticateFailure(
                            "${context.getString(R.string.error_msg_network)}${
                                context.getString(
                                    R.string.error_code_foramt,
                                    throwable.code()
                                )
                            }"
                        )
                         com.galbenia.jazzworld.analytics.LogEvents.logEventRequestAPICall(throwable.code().toString(), AnalyticsConstants.failureCategory(), throwable.message.toString(), "${callingScreenName}_$uc", AnalyticsConstants.sourceTag(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")
                        return@subscribe
                    } else {
                        // Any other throwable, including exceptions from the success consumer, is
                        // reported with the generic message and logged under code 404 whatever its
                        // cause.
                        listener.onAuthenticateFailure(context.getString(R.string.error_msg_network))
                        com.galbenia.jazzworld.analytics.LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failureCategory(), throwable?.message.toString(), callingScreenName + "_" + uc, AnalyticsConstants.sourceTag(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")
                        return@subscribe
                    }
                } catch (e: Exception) {
                    // Reached when the handling above itself throws, so the caller still gets a
                    // failure callback.
                    listener.onAuthenticateFailure(context.getString(R.string.error_msg_network))
                    com.galbenia.jazzworld.analytics.LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failureCategory(), context.getString(R.string.error_msg_network), callingScreenName + "_" + uc, AnalyticsConstants.sourceTag(), "onboarding/authenticateuser", "jazzecare/1.0.0/otpVerificationAPI", "")
                }
            })
    }

    /**
     * The failure message may be empty, as on a hash mismatch; on the token refresh path neither
     * method is called.
     */
    interface OnAuthenticateListener {
        // Authenticated Successfully
        fun onAuthenticateSuccess(result: ResponseVerifyOTP)

        // Authentication API Failure
        fun onAuthenticateFailure(error: String)
    }
}
