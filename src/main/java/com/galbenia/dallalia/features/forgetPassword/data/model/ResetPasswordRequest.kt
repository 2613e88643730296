/*
 * Carries the reset token and new password; the init check throws IllegalArgumentException unless
 * both are non-null.
 */
package com.galbenia.dallalia.features.forgetPassword.data.model

data class ResetPasswordRequest(
    val resetPasswordToken: String? = null,
    
    val newPassword: String? = null
) {
    init {
        require(resetPasswordToken != null && newPassword != null) {
            "Both resetPasswordToken and newPassword must be provided"
        }
    }
}
