package com.galbenia.dallalia.features.otpVerification.data.model

import com.galbenia.dallalia.features.guestAuth.data.model.GuestGeoLocation

/**
 * Request body for verifying an OTP.
 *
 * `platform` defaults to `"android"`; `fcmId` and `geoLocation` are optional.
 */
data class OTPVerificationRequest(
    val email: String?,
    val phone: String?,
    val otp: String,
    val otpType: String,
    val fcmId: String? = null,
    val platform: String = "android",
    val geoLocation: GuestGeoLocation? = null,
)
