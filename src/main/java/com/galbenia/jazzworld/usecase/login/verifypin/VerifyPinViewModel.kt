/*
 * Runs the network work behind PIN entry: checking an entered PIN, asking for a new PIN,
 * requesting a first OTP and sharing balance. Each request is guarded by a connectivity check that
 * otherwise posts the no-internet message. Request paths set the private loading flag before
 * calling out, and their callbacks publish results into the LiveData fields (verifyOtpResponse,
 * resendPinData, verifyNumberData, pelviNoResponse), with failure text going to errorText. When
 * Tools.checkCallMono() is true, requests carry headers from RequestHeaderProvider and go to the
 * gateway URL; otherwise the plain request goes to a legacy URL. A successful resend starts a
 * countdown that feeds timerMillis and resendTimerActive.
 */
package com.galbenia.jazzworld.usecase.login.verifypin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.CountDownTimer

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.OtpAnalyticsKeys
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LoginResults
import com.galbenia.jazzworld.analytics.ResendAnalytics
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoResponse
import com.galbenia.jazzworld.appmodels.onboarding.loginbyfb.request.RequestVerifyOTP_MSA
import com.galbenia.jazzworld.data.CustomMutableLiveData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.network.genericapis.AuthenticateUserApi
import com.galbenia.jazzworld.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.network.genericapis.pelvino.PelviNoApi
import com.galbenia.jazzworld.security.AppSignatureHelper
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.ResponseVerifyNumberPin
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestResendPin
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestVerifyOTP
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseResendMain
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseResendPin
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import app.util.AppLogger
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.UsecaseIdMapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.HashMap

import okhttp3.ResponseBody

import org.jetbrains.anko.doAsync

import io.reactivex.rxjava3.disposables.Disposable

import retrofit2.HttpException

import com.galbenia.jazzworld.data.network.ApiClient
import helpers.ActivityHelper
import messages.ErrorCodes
import messages.ToastHelper

/**
 * VerifyPinViewModel.kt
 *
 * ViewModel for the OTP/PIN verification flow.
 * Responsibilities:
 *  - verify OTP/PIN (login / add-number flows)
 *  - resend OTP with timer
 *  - share balance between two MSISDNs
 *  - request generate OTP
 *  - emit LiveData for UI observers
 */
class VerifyPinViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Gate for verifyOtp, which sends nothing unless this holds true. init sets it to false and
     * nothing in this class sets it to true, so code outside the class has to raise it once the
     * PIN is complete.
     */
    val pinVerified = ObservableField<Boolean>()
    /**
     * True while the resend countdown runs; startResendTimer sets it and the timer's onFinish
     * clears it. It starts as null rather than false, because init only seeds pinVerified.
     */
    val resendTimerActive = ObservableField<Boolean>()
    val otpSent = ObservableField<Boolean>()
    /**
     * Private, so only this class toggles it; observers reach it through isLoading(). Request
     * paths set it true before calling out and their callbacks set it false again; after a resend
     * reply its value follows isResend.
     */
    private val loading = ObservableField<Boolean>()
    val errorText = MutableLiveData<String>()
    /**
     * Remaining countdown in milliseconds, posted on each tick and set to 0 when the timer
     * finishes.
     */
    val timerMillis = MutableLiveData<Long>()
    val verifyNumberData = CustomMutableLiveData<ResponseVerifyNumberPin>()
    val verifyOtpResponse = MutableLiveData<ResponseVerifyOTP>()
    val resendPinData = CustomMutableLiveData<ResponseResendPin>()
    val pelviNoResponse = MutableLiveData<PelviNoResponse>()
    /**
     * Read only by handleResendResponse, to choose the loading state after a resend reply arrives.
     */
    private var isResend: Boolean = false
    /**
     * Holds the subscription from the latest resendOtp call and stays uninitialized until that
     * call runs. Each new resend replaces the reference.
     */
    lateinit var disposable: Disposable

    fun setResend(resend: Boolean) {
        isResend = resend
    }

    fun isLoading(): ObservableField<Boolean> = loading

    init {
        // initial state
        pinVerified.set(false)
    }

    /**
     * Helpers for the resend subscription. They take the view model as a parameter and, being in
     * the companion, can reach its private loading and isResend members.
     */
    companion object {
        /**
         * Parses one resend reply. The raw body string is read once and reused for both Moshi
         * parsing and the hash check, because a ResponseBody can be consumed only once. On the
         * mono path, a reply whose hash check fails gets a toast and a failure log, and
         * handleResendResult is never reached. Otherwise the nested payload is parsed into
         * response.data, and then the result is handled and logged.
         */
        private fun handleResendResponse(timeStamp: String, context: Context, model: VerifyPinViewModel, userCase: String, body: ResponseBody) {
            val stringObject = body.string()
            val tools = Tools
            val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ResponseResendMain::class.java)
            val response: ResponseResendMain = adapter.fromJson(stringObject)!!
            val resultCodeData = tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
            val msg = tools.firstNonEmpty(response.msg, response.responseDesc)
            // Hash checking and nested data parsing apply only on the mono path; a legacy reply is
            // used exactly as Moshi parsed it.
            if (tools.checkCallMono()) {
                // timeStamp is the value resendOtp put into the hashed request, so the check uses
                // the same timestamp the request was signed with.
                if (tools.verifyResponseHash(stringObject, timeStamp)) {
                    // dataString carries the inner payload as JSON text, so it gets a second Moshi
                    // pass into ResponseResendPin.
                    if (tools.isValidValue(response.dataString)) {
                        val data = response.dataString?.let {
                            val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ResponseResendPin::class.java)
                            adapter.fromJson(it)!!
                        }
                        response.data = data as ResponseResendPin
                    }
                } else {
                    ToastHelper.show(context, context.getString(R.string.error_msg_network))
                    model.loading.set(false)
                    LogEvents.logEventRequestAPICall("444", AnalyticsConstants.failureStatus(), ErrorCodes.invalidResponse(), AnalyticsEventNames.verifyPinEvent() + "_" + userCase, AnalyticsConstants.apiSource(), "otp/resend", "ecare/1.0.0/resendotpv3", "")
                    return
                }
            }
            if (model.isResend) {
                model.loading.set(true)
            } else {
                model.loading.set(false)
            }
            // logoutOnErrorCodes runs before the result is handled. context is cast to Activity
            // here, so resendOtp must be given an Activity context.
            tools.logoutOnErrorCodes(context as Activity, response.resultCode, response.responseCode)
            // Starts the timer or posts the error, and sends the resend analytics event. The
            // API-call log below records the same outcome separately.
            model.handleResendResult(response, userCase)
            // Success is judged from both result and response codes. A failure log uses msg, which
            // is the first non-empty of msg and responseDesc.
            if (tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                LogEvents.logEventRequestAPICall(resultCodeData, AnalyticsConstants.successStatus(), AnalyticsConstants.successMessage(), AnalyticsEventNames.verifyPinEvent() + "_" + userCase, AnalyticsConstants.apiSource(), "otp/resend", "ecare/1.0.0/resendotpv3", "")
            } else {
                LogEvents.logEventRequestAPICall(resultCodeData, AnalyticsConstants.failureStatus(), msg, AnalyticsEventNames.verifyPinEvent() + "_" + userCase, AnalyticsConstants.apiSource(), "otp/resend", "ecare/1.0.0/resendotpv3", "")
            }
        }

        /**
         * Maps a failed resend call to errorText and analytics in three cases. An HTTP 417 reads
         * the server's error body for its responseDesc. Any other HTTP error shows the network
         * message with the status code. Every other throwable shows the plain network message.
         * Loading is cleared first in all cases.
         */
        private fun handleResendError(model: VerifyPinViewModel, userCase: String, context: Context, e1: Throwable?) {
            model.loading.set(false)
            try {
                when {
                    (e1 is HttpException && e1.code() == 417) -> {
                        // A 417 reply carries a body in the ResponseResendMain shape, which Gson
                        // parses from the error stream.
                        val type = object : TypeToken<ResponseResendMain>() {}.type
                        val errorResponse: ResponseResendMain? = Gson().fromJson(e1.response()?.errorBody()?.charStream(), type)
                        model.errorText.postValue(errorResponse?.responseDesc.toString())
                        // The resend analytics event is sent only when the error body had a
                        // responseDesc.
                        errorResponse?.responseDesc?.let {
                            model.resendOTPEvent(userCase, ResendAnalytics.failureValue(), errorResponse.responseDesc)
                        }
                        LogEvents.logEventRequestAPICall(
                            e1.code().toString(), AnalyticsConstants.failureStatus(), errorResponse?.responseDesc ?: null,
                            AnalyticsEventNames.verifyPinEvent() + "_" + userCase, AnalyticsConstants.apiSource(), "otp/resend", "ecare/1.0.0/resendotpv3", "")
                    }

                    (e1 != null && e1 is HttpException) -> {
                        // Example: a 500 shows error_msg_network followed by error_code_foramt
                        // filled with 500, and the same text becomes the analytics failure reason.
                        model.errorText.postValue(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, e1.code()))
                        model.resendOTPEvent(userCase, ResendAnalytics.failureValue(), context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, e1.code()))
                        LogEvents.logEventRequestAPICall(e1.code().toString(), AnalyticsConstants.failureStatus(), e1.message.toString(), AnalyticsEventNames.verifyPinEvent() + "_" + userCase, AnalyticsConstants.apiSource(), "otp/resend", "ecare/1.0.0/resendotpv3", "")
                    }

                    else -> {
                        model.errorText.postValue(context.getString(R.string.error_msg_network))

                        // A throwable without a message still posts the error but sends no resend
                        // analytics event.
                        if (e1?.message != null) {
                            model.resendOTPEvent(userCase, ResendAnalytics.failureValue(), e1.message)
                        }

                        LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failureStatus(), e1?.message.toString(), AnalyticsEventNames.verifyPinEvent() + "_" + userCase, AnalyticsConstants.apiSource(), "otp/resend", "ecare/1.0.0/resendotpv3", "")
                    }
                }

            } catch (exception: Exception) {
                // errors while handling the failure fall back to the generic network message
                model.errorText.postValue(context.getString(R.string.error_msg_network))
            }
        }
    }

    /**
     * Used by generateOtp. On success it publishes the response data through verifyNumberData with
     * setValue, which means the callback has to run on the main thread. On failure it posts the
     * first non-empty of msg and responseDesc to errorText.
     */
    private fun handleVerifyNumberResponse(response: VerifyNumberResponse?) {
        val tools = Tools
        if (tools.isSuccessResponse(response?.resultCode, response?.responseCode)) {
            verifyNumberData.value = response?.data
        } else {
            val errorMessage = tools.firstNonEmpty(response?.msg, response?.responseDesc)
            errorText.postValue(errorMessage)
        }
    }

    // On success starts the timer and publishes the pin, otherwise posts the error; logs the resend event either way
    private fun handleResendResult(response: ResponseResendMain?, userCase: String) {
        val tools = Tools
        if (tools.isSuccessResponse(response?.resultCode, response?.responseCode)) {
            startResendTimer()
            resendPinData.postValue(response?.data)
            val resendAnalytics = ResendAnalytics
            resendOTPEvent(userCase, resendAnalytics.successValue(), resendAnalytics.noFailureReason())
        } else {
            val msg = tools.firstNonEmpty(response?.msg, response?.responseDesc)
            errorText.postValue(msg)

            // A message that isValidValue rejects is reported to analytics as "-".
            val failureReason = if (tools.isValidValue(msg)) msg else "-"
            resendOTPEvent(userCase, ResendAnalytics.failureValue(), failureReason)
        }
    }

    /**
     * Starts the resend countdown with the duration from VerifyPinActivity.countdownMillis.
     */
    fun startResendTimer() {
        resendTimerActive.set(true)
        // Ticks every 1000 ms, starting from VerifyPinActivity.countdownMillis. For 30000 it posts
        // roughly 30000, 29000 and so on; onFinish then posts 0 and clears the flag.
        object : CountDownTimer(VerifyPinActivity.countdownMillis, 1000) {
            override fun onFinish() {
                resendTimerActive.set(false)
                timerMillis.postValue(0L)
            }

            // Uses postValue, which works from any thread.
            override fun onTick(millisUntilFinished: Long) {
                timerMillis.postValue(millisUntilFinished)
            }
        }.start()
    }

    /**
     * Handle verify OTP response: persist login status, post result, and send analytics.
     */
    private fun handleVerifyOtpResult(context: Context?, response: ResponseVerifyOTP?, userCase: String) {
        val tools = Tools
        if (tools.isSuccessResponse(response?.resultCode, response?.responseCode)) {
            // The login type is stored before the response is published, so observers of
            // verifyOtpResponse find it already set.
            AppPreferences.getInstance().setKeyLoginType("register")
            // Only the Facebook login use case (matched ignoring case) with a non-null context
            // logs the success and opens the login target here. Other use cases only get the
            // posted response.
            if (context != null && userCase.equals(VerifyPinActivity.useCaseLoginFacebook, true)) {
                LogEvents.logSuccessFailure("True", "Success")

                ActivityHelper.openFor(context, ActivityHelper.loginTarget())
            }
            verifyOtpResponse.postValue(response)
        } else {
            val msg = tools.firstNonEmpty(response?.msg, response?.responseDesc)
            // With a usable message, the failure is shown and tracked, using "False" for both the
            // success flag and the sign-up bonus value. Otherwise only a bare failure log with "-"
            // is written.
            if (tools.isValidValue(msg)) {
                errorText.postValue(msg)

                "False".let { status ->
                    sendVerifyOtpAnalytics(userCase, status, msg, status)
                }
                if (context != null && userCase.equals(VerifyPinActivity.useCaseLoginFacebook, true)) {
                    LogEvents.logSuccessFailure("False", msg)
                }

            } else {
                errorText.postValue("")
                LogEvents.logSuccessFailure("False", "-")
            }
        }
    }

    /**
     * Helper to send verification analytics for a given usecase.
     */
    fun sendVerifyOtpAnalytics(userCase: String,
                                       isTrue: String,
                                       failureReasion: String,
                                       isSignUpBonusTrue: String) {
        val analyticsKeys = OtpAnalyticsKeys
        var s = analyticsKeys.loginUseCase()
        // The use-case label defaults to login. It switches to add-number only when userCase
        // matches VerifyPinActivity.useCaseAddNumber, ignoring case; every other use case counts
        // as login.
        if (VerifyPinActivity.useCaseAddNumber.equals(userCase, true)) {
            s = analyticsKeys.addNumberUseCase()
        }

        val parameters = HashMap<String, String>()
        parameters[analyticsKeys.useCaseKey()] = s

        parameters[analyticsKeys.successKey()] = isTrue

        parameters[analyticsKeys.failureReasonKey()] = failureReasion

        parameters[analyticsKeys.signUpBonusKey()] = isSignUpBonusTrue

        // The account event is tracked only when failureReasion is valid, while the login result
        // event below is sent on every call.
        if (Tools.isValidValue(failureReasion)) {
            TecAnalytics.trackAccountEvent(parameters)
        }

        // The check is case-sensitive: only the exact string "True" counts as success, so "true",
        // "False" or anything else sends the failure event.
        if (isTrue == "True") {
            TecAnalytics.eventsTikTok(LoginResults.successEvent())
        } else {
            TecAnalytics.eventsTikTok(LoginResults.failureEvent())
        }
    }

    /**
     * Verify OTP / PIN for given msisdn.
     *
     * Builds RequestVerifyOTP and optionally RequestVerifyOTP_MSA (if mono flow),
     * assigns headers, calls AuthenticateUserApi and posts result(s) into verifyOtpResponse.
     */
    fun verifyOtp(
        context: Context,
        pin: String,
        msisdn: String,
        useCase: String,
        tempUserModel: UserDataModel,
        isFacebookVerified: String,
        childContactName: String,
        referralCode: String
    ) {
        // Declared var because the bill-download use case can replace it with the parent account's
        // msisdn.
        var requestMsisdn = msisdn
        // A null value counts as not verified, the same as false; only the invalid-PIN message is
        // posted then.
        if (pinVerified.get() == true) {
            val tools = Tools
            if (tools.isNetworkConnected(getApplication())) {
                loading.set(true)
                val appState = AppPreferences.getInstance()
                // A missing Firebase token is sent as an empty string.
                val firebaseToken = if (appState.getFirebaseToken() != null) {
                    val token = appState.getFirebaseToken()
                    AppLogger.log("FirebaseToken", token!!)
                    token
                } else {
                    ""
                }

                val companion = DataManager.getInstance()
                // The parent account's entityId and msisdn are sent as empty strings when absent
                // or rejected by isValidValue.
                val entityId = if (tools.isValidValue(companion.getParentUserData()?.entityId)) {
                    companion.getParentUserData()?.entityId!!
                } else ""

                val billingContactNumber = if (tools.isValidValue(companion.getParentUserData()?.msisdn)) {
                    companion.getParentUserData()?.msisdn!!
                } else ""

                // Example: for useCaseBillDownload with a valid parent msisdn, the request is sent
                // for the parent number instead of the typed one.
                if (tools.isValidValue(useCase)) {
                    if (useCase == VerifyPinActivity.useCaseBillDownload) {
                        if (tools.isValidValue(companion.getParentUserData()?.msisdn)) {
                            requestMsisdn = companion.getParentUserData()?.msisdn!!
                        }
                    }
                }

                // This request is built on both paths, even on the mono path where the MSA request
                // is passed alongside it. Arguments are positional, so their order must match
                // RequestVerifyOTP's constructor.
                val requestVerifyOTP = RequestVerifyOTP(
                    requestMsisdn, firebaseToken, "0", pin, useCase,
                    tempUserModel.facebookId, tempUserModel.facebookFirstname, tempUserModel.facebookLastname,
                    tempUserModel.facebookMiddlename, tempUserModel.facebookName, tempUserModel.facebookNameformat,
                    tempUserModel.facebookPicture, tempUserModel.facebookShortname, tempUserModel.facebookEmail,
                    isFacebookVerified, entityId, billingContactNumber, childContactName, referralCode
                )

                // Stays null on the legacy path. requestAuthenticateAPi receives both requests
                // together with the chosen URL.
                val requestVerifyOTPMSA: RequestVerifyOTP_MSA?
                val url: String = if (tools.checkCallMono()) {
                    requestVerifyOTPMSA = RequestVerifyOTP_MSA(
                        requestMsisdn, firebaseToken, "0", pin, useCase,
                        tempUserModel.facebookId, tempUserModel.facebookFirstname, tempUserModel.facebookLastname,
                        tempUserModel.facebookMiddlename, tempUserModel.facebookName, tempUserModel.facebookNameformat,
                        tempUserModel.facebookPicture, tempUserModel.facebookShortname, tempUserModel.facebookEmail,
                        isFacebookVerified, entityId, billingContactNumber, childContactName, referralCode
                    )
                    // Headers come from RequestHeaderProvider and are then adjusted. The typed
                    // msisdn replaces the header msisdn unless the use case id is the guest one.
                    // For the logged-in use case id, the stored user's normalized msisdn is
                    // written afterwards, so that second check wins. Both overrides use the msisdn
                    // argument, not requestMsisdn, and run only when that argument is valid.
                    val headers = RequestHeaderProvider.instance.getRequestHeaders(context)
                    requestVerifyOTPMSA.requestHeaders = headers
                    if (tools.isValidValue(msisdn)) {
                        val headers = requestVerifyOTPMSA.requestHeaders
                        if (headers?.usecaseid == null || (headers?.usecaseid != null && UsecaseIdMapper.getGuestUsecaseId() != headers?.usecaseid)) {
                            // Put the entered msisdn in the header unless the use case is exempt
                            requestVerifyOTPMSA.requestHeaders?.msisdn = msisdn
                        }
                        
                        // For this use case the signed-in user's msisdn goes into the header
                        if (requestVerifyOTPMSA.requestHeaders?.usecaseid != null &&
                            UsecaseIdMapper.getLoggedInUsecaseId() == requestVerifyOTPMSA.requestHeaders?.usecaseid) {
                             val userData = DataManager.getInstance().userData
                             if (tools.isValidValue(userData?.msisdn)) {
                                 requestVerifyOTPMSA.requestHeaders?.msisdn = tools.normalizeMsisdn(userData?.msisdn)
                             }
                        }
                    }
                    "https://gateway.example/onboarding/authenticateuser"
                } else {
                    requestVerifyOTPMSA = null
                    "https://legacy-api.example:8243/ecare/1.0.0/otpVerificationAPI"
                }

                // context is cast to Activity, so verifyOtp must be given an Activity. Both
                // callbacks clear loading before doing anything else.
                AuthenticateUserApi.requestAuthenticateAPi(context as Activity, AnalyticsEventNames.verifyPinEvent(), url,
                    requestVerifyOTP, requestVerifyOTPMSA,
                    object : AuthenticateUserApi.OnAuthenticateListener {
                        override fun onAuthenticateSuccess(result: ResponseVerifyOTP) {
                            loading.set(false)
                            handleVerifyOtpResult(context, result, useCase)
                        }

                        // A call failure posts the error text as given and tracks it with "False"
                        // for both success and sign-up bonus. The Facebook success/failure log is
                        // not written on this path.
                        override fun onAuthenticateFailure(error: String) {
                            loading.set(false)
                            errorText.postValue(error)
                            "False".let { status -> sendVerifyOtpAnalytics(useCase, status, error, status) }
                        }
                    })
            } else {
                errorText.postValue(AppConstants.noInternetMessage())
            }
        } else {
            errorText.postValue(AppConstants.invalidPinMessage())
        }
    }

    /**
     * Request a resend of OTP/PIN and start timer on success.
     */
    fun resendOtp(context: Context, msisdn: String, userCase: String, faceBookVerified: String, facebookId: String?) {
        val tools = Tools
        if (tools.isNetworkConnected(getApplication())) {
            loading.set(true)

            // When isValidValue rejects the signature hash, the token is sent empty.
            val token = AppSignatureHelper.getSignatureHash().let { if (tools.isValidValue(it)) it else "" }

            var requestGeneratePin = RequestResendPin(msisdn, userCase, token, faceBookVerified)
            // Captured once and shared by the request hash and by the reply check in
            // handleResendResponse, so both use the same value.
            val timeStamp = java.lang.System.currentTimeMillis().toString()
            // On the mono path the request fields are filled, serialized and hashed. The request
            // is then swapped for a fresh RequestResendPin that carries only requestString and
            // requestConfig, so the gateway receives the wrapped form. timeStamp and facebookId
            // are set before toJsonString, so they end up inside requestString.
            val url: String = if (tools.checkCallMono()) {
                requestGeneratePin.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                requestGeneratePin.requestHeaders?.msisdn = tools.normalizeMsisdn(msisdn)

                requestGeneratePin.requestHeaders?.usecaseid = UsecaseIdMapper.getUsecaseId(userCase)

                // facebookId is added only when it passes isValidValue.
                if (tools.isValidValue(facebookId)) requestGeneratePin.facebookId = facebookId
                requestGeneratePin.timeStamp = timeStamp

                val requestStr = tools.toJsonString(requestGeneratePin)
                val reqConfig = tools.createRequestHash(requestGeneratePin, requestGeneratePin.timeStamp.toString())

                requestGeneratePin = RequestResendPin()
                requestGeneratePin.requestConfig = reqConfig
                requestGeneratePin.requestString = requestStr
                "https://gateway.example/otp/resend"
            } else {
                "https://legacy-api.example:8243/ecare/1.0.0/resendotpv3"
            }

            // VerifyPinSchedulerTransformer is applied through compose before subscribing. Replies
            // and errors go to the companion helpers, with this view model passed in.
            val transform = VerifyPinSchedulerTransformer()
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().resendOTP(url, requestGeneratePin).compose(transform)
                .subscribe(
                    { body -> handleResendResponse(timeStamp, context, this, userCase, body) },
                    { e1 -> handleResendError(this, userCase, context, e1) })

        } else {
            errorText.postValue(AppConstants.noInternetMessage())
        }
    }

    /**
     * Share balance between senderMsisdn and recieverMsisdn.
     */
    fun shareBalance(
        context: Context,
        senderMsisdn: String,
        recieverMsisdn: String,
        amountToShare: String,
        userType: String,
        userNetwork: String
    ) {
        val tools = Tools
        if (tools.isNetworkConnected(this.getApplication())) {
            // Example: normalized sender S, receiver R and amount "50" give "S-R-50". This string
            // is trimmed and passed to md5Hex, and the hex digest is sent as the signature.
            val signatureInput = tools.normalizeMsisdn(senderMsisdn) + "-" + tools.normalizeMsisdn(recieverMsisdn) + "-" + amountToShare
            val signature = tools.md5Hex(signatureInput.trim())
            loading.set(true)
            PelviNoApi.getPelviNoApi(context, senderMsisdn, recieverMsisdn, amountToShare, signature, userType, userNetwork,
                object : PelviNoApi.OnPelviNoListener {
                    override fun onPelviNoFailure(errorCode: String?) {
                        loading.set(false)
                        // A null error code clears loading but posts nothing, so the screen gets
                        // no error text.
                        if (errorCode != null) {
                            errorText.postValue(errorCode)
                        }
                    }

                    override fun onPelviNoSuccess(result: PelviNoResponse) {
                        loading.set(false)
                        // Uses setValue rather than postValue, so this callback has to arrive on
                        // the main thread.
                        pelviNoResponse.value = result
                    }
                })
        } else {
            errorText.postValue(AppConstants.noInternetMessage())
        }
    }

    /**
     * Request generation of OTP for msisdn.
     * Note: this call builds a listener that maps responses into LiveData.
     */
    fun generateOtp(context: Context, msisdn: String, userCase: String, facebookID: String) {
        if (Tools.isNetworkConnected(this.getApplication())) {
            loading.set(true)
            GenerateOTPApi.requestGenerateOTP(context, msisdn, userCase, facebookID,
                AnalyticsValues.generateOtpEvent(),
                object : GenerateOTPApi.OnGenerateOTPListener {
                    // Even a success callback goes through handleVerifyNumberResponse, since the
                    // reply can still carry a failure result code.
                    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
                        loading.set(false)
                        handleVerifyNumberResponse(result)
                    }

                    // Failures here are tracked as a resend failure event.
                    override fun onGenerateOTPFailure(error: String) {
                        loading.set(false)
                        errorText.postValue(error)
                        resendOTPEvent(userCase, ResendAnalytics.failureValue(), error)
                    }
                })
        } else {
            errorText.postValue(AppConstants.noInternetMessage())
        }
    }

    /**
     * Runs the event closure off the calling thread with Anko's doAsync, after turning each null
     * argument into an empty string.
     */
    fun resendOTPEvent(type: String?, success: String?, failureReason: String?) {
        doAsync {
            VerifyPinViewModelResendOTPEventClosure(type ?: "", success ?: "", failureReason ?: "").invoke(this)
        }
    }

    override fun onCleared() {
        // resendOtp may never have run, so the lateinit field is checked before the last
        // subscription is disposed.
        if (::disposable.isInitialized) disposable.dispose()
        super.onCleared()
    }
}
