package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState

/**
 * Reacts to each OTP verification state: shows progress while loading,
 * then reports the success description or the failure message.
 */
internal class OtpVerificationDialogObserveVerifyOTPStateClosure1x1(
    private val showProgressDialog: MutableState<Boolean>,
    private val isError: MutableState<Boolean>,
    private val onSuccess: (String) -> Unit,
    private val onFailed: (String) -> Unit
) : suspend (y1.a) -> Unit {

    override suspend fun invoke(token: y1.a) {

        // Any other y1.a subtype matches no branch and is ignored, leaving the progress and error
        // flags as they were.
        when (token) {
            is y1.a.c -> {
                showProgressDialog.value = true
                // Clears any earlier error so a retry starts clean.
                isError.value = false
            }

            is y1.a.d -> {
                val responseData = token.a()
                // A missing response body or description still counts as success and reports an
                // empty string.
                val responseDesc = responseData?.responseDesc ?: ""
                onSuccess(responseDesc)
            }

            is y1.a.a -> {
                val inputError = token.a()
                onFailed(
                    inputError
                )

            }
        }


    }
}
