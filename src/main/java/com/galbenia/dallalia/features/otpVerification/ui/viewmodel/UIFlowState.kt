/*
 * Holds one immutable snapshot of the OTP verification screen's state, with defaults giving an
 * idle, error-free start; as a data class, it is updated by copying with changed fields.
 */
package com.galbenia.dallalia.features.otpVerification.ui.viewmodel

import com.galbenia.dallalia.features.otpVerification.data.model.OTPVerificationResponse

/**
 * isSignUpSuccessful is nullable and defaults to null, so the state can tell "no outcome yet"
 * apart from success or failure.
 */
data class UIFlowState(
    val isLoading: Boolean = false,
    val phoneOrEmail: String? = null,
    val signUpFrom: Boolean = false,
    val otpType: String = "",
    val otp: List<String> = emptyList(),
    val continueToSetupPassword: Boolean = false,
    val isSignUpSuccessful: Boolean? = null,
    val loginError: String? = null,
    val apiResult: OTPVerificationResponse? = null,
    // OTP validation error
    val isOTPError: Boolean = false,
    val errorMessage: String? = null,
    // Account deleted dialog
    val showAccountDeletedDialog: Boolean = false,
)
