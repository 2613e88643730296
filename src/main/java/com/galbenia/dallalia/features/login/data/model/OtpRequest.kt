/*
 * Holds the phone number and OTP type sent when asking for a one-time code.
 */
package com.galbenia.dallalia.features.login.data.model

data class OtpRequest(
    val phone: String,
    val otpType: String
)
