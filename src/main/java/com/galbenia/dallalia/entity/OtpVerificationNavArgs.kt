/*
 * Groups three optional token strings, a phone-or-email string and a sign-up type into one value
 * that kotlinx.serialization can encode and decode.
 */
package com.galbenia.dallalia.entity

import com.galbenia.dallalia.common.constants.SignUpType
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty constructor call gives all nulls and SignUpType.PHONE.
 */
@Serializable
data class OtpVerificationNavArgs(
    val signupToken: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val signUpFrom: SignUpType = SignUpType.PHONE,
    val phoneOrEmail: String? = null
)
