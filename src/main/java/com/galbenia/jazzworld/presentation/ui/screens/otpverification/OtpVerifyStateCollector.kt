package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState
import app.dailyreward.events.VerifyOtpState

/**
 * Reacts to each OTP verification state: shows progress while loading,
 * then reports the success description or the failure message.
 */
internal class OtpVerifyStateCollector(
    private val showProgressDialog: MutableState<Boolean>,
    private val isError: MutableState<Boolean>,
    private val onSuccess: (String) -> Unit,
    private val onFailed: (String) -> Unit
) : suspend (VerifyOtpState) -> Unit {

    override suspend fun invoke(token: VerifyOtpState) {

        // Any other VerifyOtpState matches no branch and is ignored, leaving the progress and error
        // flags as they were.
        when (token) {
            is VerifyOtpState.Loading -> {
                showProgressDialog.value = true
                // Clears any earlier error so a retry starts clean.
                isError.value = false
            }

            is VerifyOtpState.Success -> {
                val responseData = token.response
                // A missing response body or description still counts as success and reports an
                // empty string.
                val responseDesc = responseData?.responseDesc ?: ""
                onSuccess(responseDesc)
            }

            is VerifyOtpState.Error -> {
                val inputError = token.errorMessage
                onFailed(
                    inputError
                )

            }

            VerifyOtpState.Idle -> Unit
        }


    }
}
