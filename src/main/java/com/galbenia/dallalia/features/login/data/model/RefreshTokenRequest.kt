/*
 * Holds the refresh token to send, serialized under the JSON key "refresh_token".
 */
package com.galbenia.dallalia.features.login.data.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refresh_token")
    val refreshToken: String
)
