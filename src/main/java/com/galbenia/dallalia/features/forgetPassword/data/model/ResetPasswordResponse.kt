package com.galbenia.dallalia.features.forgetPassword.data.model

/** The backend's answer to a password reset. */
data class ResetPasswordResponse(
    val message: String?
)
