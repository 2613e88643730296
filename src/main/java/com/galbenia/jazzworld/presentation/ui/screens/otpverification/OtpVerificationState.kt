package com.galbenia.jazzworld.presentation.ui.screens.otpverification

/**
 * ---------- Core State ----------
 */
data class OtpVerificationState(
    val otpPin: String = "",
    val otpForBuyBundle: String = "",
    val useCase: String = "",
    val isError: Boolean = false,
    val isButtonEnable: Boolean = false,
    val clearOtpCode: Boolean = false,
    val isOtpAutoSend: Boolean = false
)
