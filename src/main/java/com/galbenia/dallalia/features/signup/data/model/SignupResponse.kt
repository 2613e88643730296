/*
 * Holds a message and two tokens, and Gson maps the JSON keys access_token and refresh_token onto
 * them.
 */
package com.galbenia.dallalia.features.signup.data.model

import com.google.gson.annotations.SerializedName

data class SignupResponse(
    val message: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
