package com.galbenia.dallalia.features.signup.data.model

// Strongly typed request models
data class EmailSignupRequest(
    val username: String,
    val fullName: String,
    val signupToken: String,
    val email: String,
    val password: String
)
