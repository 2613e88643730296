/*
 * Receives the result of the authenticate-user call and passes it to the OTP verification view
 * model, using the context, request type, number and buy-bundle OTP captured at construction. On
 * success, it hands the result to the model and then resets the OTP entry fields. On failure, it
 * flags an error in the UI state, emits an error to the verify flow, and records analytics events.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import app.analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.AuthenticateUserApi
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import app.dailyreward.events.VerifyOtpState
import kotlinx.coroutines.launch

internal class OtpAuthenticateListener(
    private val model: OtpVerificationViewModel,
    private val context: Context,
    private val requestType: String,
    private val msisdn: String,
    private val otpForBuyBundle: String
) : AuthenticateUserApi.OnAuthenticateListener {

    override fun onAuthenticateSuccess(result: ResponseVerifyOTP) {
        model.handleVerifySuccess(context = context, result = result, requestType = requestType, msisdn = msisdn)
        // Copies the state as it stands once handleVerifySuccess returns, which clears the entered
        // pin and disables the button and auto-send.
        model.updateState(
            model.uiState.value.copy(
                otpPin = "",
                otpForBuyBundle = otpForBuyBundle,
                isButtonEnable = false,
                isOtpAutoSend = false
            )
        )
    }

    override fun onAuthenticateFailure(err: String?) {
        // emit suspends, so the state update and the error emission run in a coroutine on the
        // model's scope, and the tracking calls below may run before them.
        model.viewModelScope.launch {
            model.updateState(
                model.uiState.value.copy(
                    isError = true,
                    isButtonEnable = false
                )
            )
            model.verifyOtpFlow.emit(VerifyOtpState.Error(err ?: ""))
        }

        model.trackOtpEvent(requestType, "False", err ?: "", "False")
        // Index of the last linked account: three accounts give 2, missing user data or list gives
        // 0, and an empty list gives -1.
        val index = DataManager.instance.getUserData()?.linkedAccounts?.size?.minus(1) ?: 0
        // The count event is sent only for the add-number request type, matched ignoring case.
        if (requestType.equals(GenerateOTPApi.REQUEST_OTP_ADD_NUMBER, true)) {
            AnalyticsTracker.trackCountEvent("False", err ?: "", index)
        }
    }
}
