package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse

/**
 * What the OTP verification dialog shows and sends: the number (with its country code) the code
 * went to, the use case and request type it verifies, the verify-number answer that started it
 * (its data drives the resend timer) and any error to show. Written from what the dialog reads.
 */
data class OtpUiData(
    val isOpen: Boolean = false,
    val showDialog: Boolean = false,
    val title: String = "",
    val phoneNumber: String = "",
    val countryCode: String = "",
    val useCase: String = "",
    val requestType: String = "",
    val showBackIcon: Boolean = true,
    val errorMessage: String? = null,
    val resendData: Any? = null,
    val verifyNumberResponse: VerifyNumberResponse? = null
) {
    /** The action the code confirms, which names the dialog's confirm button. */
    fun actionTitle(): String = requestType
}
