/*
 * Requests a one-time password for a phone number, reports the outcome to a caller-supplied
 * listener and logs analytics for each outcome. The request is built first. Depending on
 * Tools.checkCallMono(), it goes either to one endpoint as is, or to a second endpoint with
 * headers and a hash, wrapped in an otherwise empty request. On that second path the reply is
 * trusted only if its hash matches the same trace id used for the request. The reply is parsed
 * with Moshi on the main thread. Token-refresh status codes divert to TokenRefreshAPI instead of
 * the listener. Errors are split into HTTP 417, other HTTP statuses and non-HTTP failures, and
 * generateOTPEvent logs analytics off the main thread.
 */
package com.galbenia.jazzworld.network.genericapis

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsResults
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.refreshtoken.TokenRefreshAPI
import com.galbenia.jazzworld.network.genericapis.refreshtoken.TokenRefreshScenarioHandle
import com.galbenia.jazzworld.security.AppSignatureHelper
import com.galbenia.jazzworld.usecase.login.verifynumber.model.request.RequestVerifyNumber
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.ResponseVerifyNumberPin
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.UsecaseIdMapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import retrofit2.HttpException
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

object GenerateOTPApi {

    /**
     * The listener gets at most one callback per request, and none when the status triggers a
     * token refresh. Success carries any parsed response that passes the hash check, including
     * responses whose codes signal failure. Failure carries a display message, which is empty when
     * the response hash does not match.
     */
    interface OnGenerateOTPListener {
        fun onGenerateOTPSuccess(result: VerifyNumberResponse)
        fun onGenerateOTPFailure(errorCodeString: String)
    }

    /**
     * The context must be an Activity whenever the reply carries a token-refresh status or a
     * non-success code, because both paths cast it. It is also used for strings and toasts.
     */
    fun requestGenerateOTP(
        context: Context,
        msisdn: String,
        usecase: String,
        facebookID: String,
        screenSource: String,
        listener: OnGenerateOTPListener
    ) {
        var actualMsisdn = msisdn
        // The app signature hash is sent only when it is valid; otherwise an empty string is sent.
        val appSignature = if (Tools.isValidValue(AppSignatureHelper.getSignatureHash())) AppSignatureHelper.getSignatureHash() else ""
        actualMsisdn=Tools.normalizeMsisdn(actualMsisdn)
        // For the login use case, a stored parent user's number replaces the number the caller
        // passed. Both numbers are normalized the same way.
        if (Tools.isValidValue(usecase) && usecase == VerifyPinActivity.useCaseLogin) {
            if (Tools.isValidValue(DataManager.getInstance().getParentUserData()?.msisdn)) {
                actualMsisdn= Tools.normalizeMsisdn(DataManager.getInstance().getParentUserData()?.msisdn)
            }
        }

        var requestVerifyNumber = RequestVerifyNumber(actualMsisdn, usecase, facebookID, appSignature)
        var baseUrl = "https://apps.example:8243/ecare/1.0.0/generateotpv3"
        // The current time in milliseconds becomes the request timestamp and feeds the request
        // hash. It is later passed to verifyResponseHash, so the reply is checked against the same
        // value that signed the request.
        var traceId = System.currentTimeMillis().toString()
        if (Tools.checkCallMono()) {
            baseUrl = "https://selfcare-msa.example/onboarding/loginbyotp"
            requestVerifyNumber.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
            requestVerifyNumber.requestHeaders?.usecaseid = UsecaseIdMapper.getUsecaseId(usecase)
            // For a non-null use case id other than the guest id, the header number becomes the
            // caller's normalized msisdn, even when the body uses the parent's number. A null id
            // or the guest id leaves whatever the header provider set.
            if (requestVerifyNumber.requestHeaders?.usecaseid != null && UsecaseIdMapper.getGuestUsecaseId() != requestVerifyNumber.requestHeaders?.usecaseid) {
                requestVerifyNumber.requestHeaders?.msisdn = Tools.normalizeMsisdn(msisdn)
            }
            // This check runs after the previous one. For the logged-in id, it overwrites the
            // header number with the current user's stored number when that number is valid.
            if (requestVerifyNumber.requestHeaders?.usecaseid != null && UsecaseIdMapper.getLoggedInUsecaseId() == requestVerifyNumber.requestHeaders?.usecaseid) {
                if (Tools.isValidValue(DataManager.getInstance().userData?.msisdn)) {
                    requestVerifyNumber.requestHeaders?.msisdn = Tools.normalizeMsisdn(DataManager.getInstance().userData?.msisdn)
                }
            }
            requestVerifyNumber.timeStamp = traceId
            // The JSON string and its hash are taken from the fully populated request, timestamp
            // included, before the variable is replaced. Taking them afterwards would serialize
            // the empty wrapper.
            val requestStringStr = Tools.toJsonString(requestVerifyNumber)
            val responseStringStr = Tools.createRequestHash(requestVerifyNumber, requestVerifyNumber.timeStamp.toString())
            // The signed request is sent wrapped in an otherwise empty request object
            requestVerifyNumber = RequestVerifyNumber()
            requestVerifyNumber.requestConfig = responseStringStr
            requestVerifyNumber.requestString = requestStringStr
        }

        // The call runs on the IO scheduler and every callback below runs on the Android main
        // thread, so listener calls and toasts happen on the UI thread.
        ApiClient.getNewApiClientInstance().getServerAPI().verifyNumber(baseUrl, requestVerifyNumber)
            .compose(ObservableTransformer<ResponseBody, ResponseBody> { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            })
            .subscribe(
                { result ->
                    val strResponse=result.string()
                    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    // A body that Moshi cannot read, or that reads as null, throws here. RxJava's
                    // lambda observer then passes that exception to the error handler below, which
                    // reports the plain network message.
                    val responseString = moshi.adapter<VerifyNumberResponse>(VerifyNumberResponse::class.java).fromJson(strResponse)!!
                    var responseErrorCodeString: String = Tools.selectResultOrResponseCode(responseString.resultCode, responseString.responseCode)
                    val errorDescription: String? =
                        Tools.firstNonEmpty(responseString.msg, responseString.responseDesc)
                    val statusCode: String =
                        Tools.selectResultOrResponseCode(responseString.resultCode, responseString.responseCode)

                          // For a token-refresh status, only TokenRefreshAPI is called. The
                          // listener and the analytics calls are skipped for this request.
                          if (Tools.isValidValue(statusCode) && TokenRefreshScenarioHandle.isRefreshTokenAPICall(statusCode)) {
                              TokenRefreshAPI.requestRefreshToken(context as Activity)
                          } else {
                              if (Tools.checkCallMono()) {
                                  // On the signed path the payload arrives as a JSON string in
                                  // dataString and is decoded into data here, after the hash
                                  // matches. Listeners that read data depend on this step.
                                  if (Tools.verifyResponseHash(strResponse, traceId)) {
                                      if (Tools.isValidValue(responseString.dataString)) {
                                          responseString.data =
                                              moshi.adapter<ResponseVerifyNumberPin>(
                                                  ResponseVerifyNumberPin::class.java
                                              )
                                                  .fromJson(responseString.dataString!!)!!
                                      }
                                  } else {
                                      // On a hash mismatch, the user sees a toast and the listener
                                      // gets an empty message. The event is logged under code 444,
                                      // and the return below skips the success callback.
                                      ToastHelper.showToast(
                                          context,
                                          context.getString(R.string.error_msg_network)
                                      )
                                      listener.onGenerateOTPFailure("")
                                      LogEvents.logEventRequestAPICall(
                                          "444",
                                          AnalyticsConstants.category,
                                          ErrorCodes.errorDescription,
                                          AnalyticsEventNames.eventPrefix + "_" + usecase,
                                          AnalyticsConstants.action,
                                          "onboarding/loginbyotp",
                                          "ecare/1.0.0/generateotpv3",
                                          ""
                                      )
                                      return@subscribe
                                  }
                              }
                              // The listener is told before analytics run and before
                              // logoutOnErrorCodes is called, whether or not the codes mean
                              // success.
                              listener.onGenerateOTPSuccess(responseString)
                              // Counted as success when Tools.isSuccessResponse accepts the codes,
                              // or when either code equals 283, ignoring case. For example,
                              // resultCode 283 with a null responseCode takes this branch.
                              if (Tools.isSuccessResponse(
                                      responseString.resultCode, responseString.responseCode
                                  ) || (null != responseString.responseCode && responseString.responseCode.equals(
                                      "283", ignoreCase = true
                                  )) || (null != responseString.resultCode && responseString.resultCode.equals(
                                      "283", ignoreCase = true
                                  ))
                              ) {
                                  generateOTPEvent(
                                      usecase, AnalyticsResults.successStatus,
                                      AnalyticsResults.successReason, screenSource
                                  )

                                  LogEvents.logEventRequestAPICall(
                                      responseErrorCodeString, AnalyticsConstants.successStatus,
                                      AnalyticsConstants.failureStatus, AnalyticsEventNames.eventPrefix + "_" + usecase,
                                      AnalyticsConstants.action,
                                      "onboarding/loginbyotp",
                                      "ecare/1.0.0/generateotpv3",
                                      ""
                                  )
                              } else {
                                  // Non-success codes go to logoutOnErrorCodes, which needs an
                                  // Activity. The analytics event gets "-" when neither msg nor
                                  // responseDesc is valid.
                                  Tools.logoutOnErrorCodes(context as Activity,responseString.resultCode,responseString.responseCode)
                                  val errorDescription: String? =
                                      Tools.firstNonEmpty(responseString.msg, responseString.responseDesc)
                                  val requiredErrorDescription: String =
                                      if (Tools.isValidValue(errorDescription)) errorDescription!! else "-"
                                  generateOTPEvent(
                                      usecase,
                                      AnalyticsResults.failureStatus,
                                      requiredErrorDescription,
                                      screenSource
                                  )
                                  LogEvents.logEventRequestAPICall(
                                      responseErrorCodeString,
                                      AnalyticsConstants.category,
                                      errorDescription,
                                      AnalyticsEventNames.eventPrefix + "_" + usecase,
                                      AnalyticsConstants.action,
                                      "onboarding/loginbyotp",
                                      "ecare/1.0.0/generateotpv3",
                                      ""
                                  )
                              }
                        }

                },
                { error ->
                    try {
                        // For HTTP 417 the error body is parsed with Gson as a
                        // VerifyNumberResponse. A valid responseDesc from it becomes the
                        // listener's message and the analytics reason.
                        if (error is HttpException && error.code() == 417) {
                            val listType =
                                object : TypeToken<VerifyNumberResponse>() {}.type
                            val gson = Gson()
                            val message: VerifyNumberResponse? =
                                gson.fromJson(error.response()?.errorBody()?.charStream(), listType)
                            val responseErrorCodeString: String = error.code().toString();
                            if (Tools.isValidValue(message?.responseDesc)) {
                                listener.onGenerateOTPFailure(message?.responseDesc.toString())
                                generateOTPEvent(
                                    usecase,
                                    AnalyticsResults.failureStatus,
                                    message?.responseDesc,
                                    screenSource
                                )
                            } else {
                                // When the 417 body has no description, the listener gets the
                                // generic network message with the status code.
                                listener.onGenerateOTPFailure(context.getString(R.string.error_msg_network) + context.getString(
                                    R.string.error_code_foramt, error.code()
                                ))
                                generateOTPEvent(
                                    usecase, AnalyticsResults.failureStatus,
                                    context.getString(R.string.error_msg_network) + context.getString(
                                        R.string.error_code_foramt, error.code()
                                    ), screenSource
                                )
                            }
                            LogEvents.logEventRequestAPICall(
                                responseErrorCodeString, AnalyticsConstants.category,
                                message?.responseDesc, AnalyticsEventNames.eventPrefix + "_" + usecase,
                                AnalyticsConstants.action,
                                "onboarding/loginbyotp",
                                "ecare/1.0.0/generateotpv3",
                                ""
                            )
                        } else if (error != null && error is HttpException) {
                            // Any other HTTP status, such as 500, gives the network message
                            // followed by the code formatted through error_code_foramt. The same
                            // text goes to the listener and to the analytics event.
                            listener.onGenerateOTPFailure(context.getString(R.string.error_msg_network) + context.getString(
                                R.string.error_code_foramt,
                                error.code()
                            ))
                            generateOTPEvent(usecase, AnalyticsResults.failureStatus,
                                context.getString(R.string.error_msg_network) + context.getString(
                                    R.string.error_code_foramt, error.code()
                                ), screenSource)
                            val responseErrorCodeString: String = error.code().toString();
                            LogEvents.logEventRequestAPICall(
                                responseErrorCodeString, AnalyticsConstants.category,
                                error.message.toString(), AnalyticsEventNames.eventPrefix + "_" + usecase,
                                AnalyticsConstants.action,
                                "onboarding/loginbyotp",
                                "ecare/1.0.0/generateotpv3",
                                ""
                            )
                        } else {
                            // Non-HTTP failures, including exceptions thrown in the success
                            // handler, give the plain network message and are logged under code
                            // 404. The analytics event is sent only when the error has a message.
                            val message = context.getString(R.string.error_msg_network)
                            listener.onGenerateOTPFailure(message)
                            if (error?.message != null) {
                                generateOTPEvent(
                                    usecase,
                                    AnalyticsResults.failureStatus,
                                    error?.message,
                                    screenSource
                                )
                            }
                            LogEvents.logEventRequestAPICall(
                                "404", AnalyticsConstants.category,
                                error?.message.toString(),
                                AnalyticsEventNames.eventPrefix + "_" + usecase,
                                AnalyticsConstants.action,
                                "onboarding/loginbyotp",
                                "ecare/1.0.0/generateotpv3",
                                ""
                            )
                        }
                    } catch (e: Exception) {
                        // If handling the error throws, for example when a 417 body fails Gson
                        // parsing, the listener still gets the plain network message, but no
                        // analytics are logged.
                        listener.onGenerateOTPFailure(context.getString(R.string.error_msg_network))
                    }
                }
            )
    }

    /**
     * Used for both success and failure results; its arguments pass straight to
     * LogEvents.logTypeSuccess. The call runs on a background thread through Anko's doAsync, and
     * any exception is caught and printed, so logging never reaches the caller.
     */
    fun generateOTPEvent(type: String?, success: String?, failureReason: String?, source: String?) {
        doAsync {
            try {
                LogEvents.logTypeSuccess(type, success, failureReason, source)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
