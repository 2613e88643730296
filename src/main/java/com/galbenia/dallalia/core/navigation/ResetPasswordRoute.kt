/*
 * Serializable navigation route carrying the reset password token, its SignUpType, and the phone
 * or email string.
 */
package com.galbenia.dallalia.core.navigation

import com.galbenia.dallalia.common.constants.SignUpType
import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRoute(
    val resetPasswordToken: String,
    val signUpFrom: SignUpType,
    val phoneOrEmail: String
)
