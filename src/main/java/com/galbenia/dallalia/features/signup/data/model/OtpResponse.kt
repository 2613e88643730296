/*
 * Holds a message string and an OTP string, both required and non-null.
 */
package com.galbenia.dallalia.features.signup.data.model

data class OtpResponse(
    val message: String,
    val unhashedOtp: String,
)
