/*
 * Serializable route holding four values: OTP type, sign-up source, phone or email, and the OTP
 * string.
 */
package com.galbenia.dallalia.core.navigation

import com.galbenia.dallalia.common.constants.SignUpType
import kotlinx.serialization.Serializable

@Serializable
data class OTPVerificationRoute(
    val otpType: String,
    val signUpFrom:SignUpType,
    val phoneOrEmail: String,
    val otp: String
)
