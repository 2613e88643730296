/*
 * Serializable bundle of a contact value, an OTP type and a sign-up origin.
 */
package com.galbenia.dallalia.entity

import com.galbenia.dallalia.common.constants.OtpType
import com.galbenia.dallalia.common.constants.SignUpType
import kotlinx.serialization.Serializable

/**
 * Omitting otp leaves it null.
 */
@Serializable
data class OTPNavArgs(
    val phoneOrEmail:String,
    val otpType:OtpType,
    val signUpFrom: SignUpType,
    val otp:String? = null
)
