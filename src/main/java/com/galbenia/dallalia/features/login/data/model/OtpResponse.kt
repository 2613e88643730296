/*
 * Holds the message and the unhashed one-time code returned for an OTP request.
 */
package com.galbenia.dallalia.features.login.data.model

data class OtpResponse(
    val message: String,
    val unhashedOtp: String
)
