/*
 * Serializable navigation route carrying the sign-up token, sign-up type, phone or email and
 * optional full name, with isSso defaulting to false.
 */
package com.galbenia.dallalia.core.navigation

import com.galbenia.dallalia.common.constants.SignUpType
import kotlinx.serialization.Serializable

@Serializable
data class DisplayNameRoute(
    val signupToken: String,
    val signUpFrom: SignUpType,
    val phoneOrEmail: String,
    val fullName: String?,
    val isSso: Boolean = false
)
