package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import app.dailyreward.events.VerifyOtpState
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.appmodels.login.verifypin.model.request.RequestVerifyOTP_MSA
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.AuthenticateUserApi
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestResendPin
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestVerifyOTP
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseResendMain
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The OTP sheet's view model: requests an OTP for a number and use case, resends it, verifies the
 * code the user enters and hands the result to the sheet (verifyOtpState) and the resend progress
 * (resendOtpState). The entered code, error and button state live in uiState.
 */
@HiltViewModel
class OtpVerificationViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(OtpVerificationState())
    val uiState: StateFlow<OtpVerificationState> = _uiState.asStateFlow()

    /** The last verification result; null once the sheet has handled it. */
    val verifyOtpFlow = MutableStateFlow<VerifyOtpState?>(null)
    val verifyOtpState: StateFlow<VerifyOtpState?> = verifyOtpFlow.asStateFlow()

    /** Progress and result of requesting or resending the OTP. */
    val dataStateFlow = MutableSharedFlow<DataState>(replay = 1)
    val resendOtpState: SharedFlow<DataState> = dataStateFlow

    /** The code the server returned with the OTP request (empty when it returns none). */
    private val _otpResponse = MutableStateFlow("")
    val otpResponse: StateFlow<String> = _otpResponse.asStateFlow()

    fun updateState(state: OtpVerificationState) {
        _uiState.value = state
    }

    fun updateUiState(state: OtpVerificationState) = updateState(state)

    fun resetOtpResult() {
        verifyOtpFlow.value = null
    }

    fun reset() {
        resetOtpResult()
        _otpResponse.value = ""
        _uiState.value = OtpVerificationState()
    }

    /** Asks the server to send an OTP to [msisdn] for [requestType]. */
    fun requestOtp(context: Context, msisdn: String, requestType: String, facebookId: String, sosMsisdn: String) {
        viewModelScope.launch { dataStateFlow.emit(DataState.Loading) }
        GenerateOTPApi.requestGenerateOTP(
            "", context, msisdn, requestType, facebookId, requestType,
            sosMsisdn.ifEmpty { null },
            object : GenerateOTPApi.OnGenerateOTPListener {
                override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
                    _otpResponse.value = result.data?.otp.orEmpty()
                    viewModelScope.launch { dataStateFlow.emit(DataState.Success(result)) }
                }

                override fun onGenerateOTPFailure(errorCodeString: String?) {
                    viewModelScope.launch {
                        dataStateFlow.emit(DataState.Error(errorCodeString ?: context.getString(R.string.error_msg_network)))
                    }
                }
            }
        )
    }

    /** Sends the OTP again; [method] is how the user asked for it (SMS or call). */
    fun resendOtp(
        method: String, context: Context, msisdn: String, requestType: String,
        facebookVerified: String, facebookId: String, countryCode: String, resendData: Any? = null
    ) {
        if (!AppUtils.isNetworkAvailable(context)) {
            viewModelScope.launch { dataStateFlow.emit(DataState.Error(context.getString(R.string.error_msg_no_connectivity))) }
            return
        }
        viewModelScope.launch { dataStateFlow.emit(DataState.Loading) }
        val request = RequestResendPin(msisdn, requestType, "", facebookVerified)
        if (facebookId.isNotEmpty()) request.facebookId = facebookId
        ApiClient.getNewApiClientInstance().serverAPI.resendOTP("https://legacy-api.example:8243/ecare/1.0.0/resendotpv3", request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                val main = try {
                    Gson().fromJson(body.string(), ResponseResendMain::class.java)
                } catch (e: Exception) {
                    null
                }
                viewModelScope.launch { OtpResendResponseHandler(main, this@OtpVerificationViewModel, requestType, msisdn).invoke(this) }
            }, { error ->
                // A 417 carries the server's answer in its body; any other failure is the network
                // message.
                val main: ResponseResendMain? = if (error is HttpException && error.code() == 417) {
                    try {
                        Gson().fromJson(error.response()?.errorBody()?.charStream(), OtpVerificationViewModelOnResendApiFailedTypeClosure().type)
                    } catch (e: Exception) {
                        null
                    }
                } else null
                viewModelScope.launch {
                    if (main != null) {
                        OtpResendResponseHandler(main, this@OtpVerificationViewModel, requestType, msisdn).invoke(this)
                    } else {
                        trackResendOtp(requestType, "False", error.message ?: "-", msisdn)
                        dataStateFlow.emit(DataState.Error(context.getString(R.string.error_msg_network)))
                    }
                }
            })
    }

    /** Verifies [pin] for [msisdn]; the result arrives in verifyOtpState. */
    fun verifyOtp(
        context: Context, pin: String, msisdn: String, requestType: String, userData: UserDataModel,
        facebookVerified: String, childContactName: String, referralCode: String,
        isAutoSend: Boolean, countryCode: String = ""
    ) {
        AppLogger.log("TAG_OTP", "verifyOtp: $requestType auto:$isAutoSend")
        verifyOtpFlow.value = VerifyOtpState.Loading
        val parent = DataManager.getInstance().getParentUserData()
        val request = RequestVerifyOTP(
            msisdn, "", "0", pin, requestType,
            userData.facebookId, userData.facebookFirstname, userData.facebookLastname,
            userData.facebookMiddlename, userData.facebookName, userData.facebookNameformat,
            userData.facebookPicture, userData.facebookShortname, userData.facebookEmail,
            facebookVerified, parent?.entityId ?: "", parent?.msisdn ?: "", childContactName, referralCode
        )
        // The MSA flow sends the same fields signed, with the request headers naming the number.
        val msaRequest = if (AppUtils.isMsaFlow()) RequestVerifyOTP_MSA(
            msisdn, "", "0", pin, requestType,
            userData.facebookId, userData.facebookFirstname, userData.facebookLastname,
            userData.facebookMiddlename, userData.facebookName, userData.facebookNameformat,
            userData.facebookPicture, userData.facebookShortname, userData.facebookEmail,
            facebookVerified, parent?.entityId ?: "", parent?.msisdn ?: "", childContactName, referralCode
        ).apply {
            requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            requestHeaders?.msisdn = msisdn
        } else null
        AuthenticateUserApi.requestAuthenticateAPi(
            context, "otp_verification", ApiHelper.resolveEndpoint("ecare/1.0.0/otpVerificationAPI", "onboarding/authenticateuser"),
            request, msaRequest, OtpAuthenticateListener(this, context, requestType, msisdn, pin)
        )
    }

    fun handleVerifySuccess(context: Context, result: ResponseVerifyOTP, requestType: String, msisdn: String) {
        viewModelScope.launch { OtpVerifyResponseHandler(result, requestType, this@OtpVerificationViewModel, context, msisdn).invoke(this) }
    }

    /** Keeps the signed-in user's data for a login, and an added number's account's linked numbers (as the legacy PIN screen does); other use cases only verify the number. */
    fun saveVerifyResponse(requestType: String, otp: ResponseVerifyOTP?, context: Context) {
        val data = otp?.data ?: return
        if (isLogin(requestType)) {
            DataManager.getInstance().setUserData(data)
            PrefUtils.setUserDataToCache(context, data)
        } else if (requestType.equals(GenerateOTPApi.REQUEST_OTP_ADD_NUMBER, true)) {
            data.linkedAccounts?.let { DataManager.getInstance().updatedLinkedListofAddNumber(context, it) }
        }
    }

    /** Remembers which linked account is the one just added or signed in. */
    fun saveLinkedAccountIndex(context: Context, requestType: String, index: Int) {
        if (isLogin(requestType) || requestType.equals(GenerateOTPApi.REQUEST_OTP_ADD_NUMBER, true)) {
            linkedAccountIndex = index
        }
    }

    var linkedAccountIndex: Int = 0
        private set

    fun handleLoginSuccess(context: Context, requestType: String, otp: ResponseVerifyOTP?, msisdn: String) {
        if (isLogin(requestType)) PrefUtils.saveLinkedAccounts(context, msisdn)
        trackOtpEvent(requestType, "True", "", "False")
        verifyOtpFlow.value = VerifyOtpState.Success(otp)
    }

    fun handleVerifyFailure(otp: ResponseVerifyOTP?, requestType: String) {
        val msg = AppUtils.firstValidOf(otp?.msg, otp?.responseDesc)
        _uiState.value = _uiState.value.copy(isError = true, isButtonEnable = false)
        trackOtpEvent(requestType, "False", msg, "False")
        verifyOtpFlow.value = VerifyOtpState.Error(msg)
    }

    fun trackOtpEvent(requestType: String, success: String, failureReason: String, signUpBonus: String) {
        if (failureReason.isEmpty() && success != "True") return
        TecAnalytics.trackAccountEvent(
            hashMapOf(
                "use_case" to requestType, "success" to success,
                "failure_reason" to failureReason, "sign_up_bonus" to signUpBonus
            )
        )
    }

    fun trackLoginResult(success: String, reason: String) {
        TecAnalytics.logLoginEvent(hashMapOf("success" to success, "failure_reason" to reason))
    }

    fun trackResendOtp(requestType: String, success: String, reason: String, msisdn: String) {
        TecAnalytics.trackAccountEvent(
            hashMapOf("use_case" to requestType, "resend_success" to success, "failure_reason" to reason)
        )
    }

    private fun isLogin(requestType: String) =
        requestType.equals(GenerateOTPApi.REQUEST_OTP_LOGIN, true) ||
            requestType.equals(GenerateOTPApi.REQUEST_OTP_LOGIN_FB, true)
}
