package com.galbenia.dallalia

/** The session tokens the host app hands to the social module. */
data class AuthTokens(
    val accessToken: String,
    val refreshToken: String,
)
