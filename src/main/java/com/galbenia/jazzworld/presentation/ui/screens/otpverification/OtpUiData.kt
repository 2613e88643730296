package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse

/**
 * What the OTP verification dialog shows and sends: the number (with its country code) the code
 * went to, the request type (use case) it verifies, whether the dialog is open, its title, the
 * verify-number answer that started it (its data drives the resend timer) and any error to show.
 * Written from what the dialog reads; the order is the one its callers build it in
 * (number, request type, open, title, showDialog, verify-number answer).
 */
data class OtpUiData(
    val phoneNumber: String = "",
    val requestType: String = "",
    val isOpen: Boolean = false,
    val title: String = "",
    val showDialog: Boolean = false,
    val verifyNumberResponse: VerifyNumberResponse? = null,
    val countryCode: String = "",
    val showBackIcon: Boolean = true,
    val errorMessage: String? = null,
    val resendData: Any? = null
) {
    /** The use case the code verifies: the request type the OTP was generated for. */
    val useCase: String get() = requestType

    /** The action the code confirms, which names the dialog's confirm button. */
    fun actionTitle(): String = requestType
}
