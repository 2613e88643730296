/*
 * Holds the email and password a user submits to log in with email.
 */
package com.galbenia.dallalia.features.login.data.model

data class EmailLoginRequest(
    val email: String,
    val password: String
)
