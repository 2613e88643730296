/*
 * Holds the verification reply; access_token and refresh_token keys fill the token fields, and
 * every field is nullable.
 */
package com.galbenia.dallalia.features.otpVerification.data.model

import com.google.gson.annotations.SerializedName

data class OTPVerificationResponse(
    val message: String?,
    val signupToken: String?,
    @SerializedName("access_token") var accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
)
