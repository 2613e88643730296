/*
 * Reads new access and refresh tokens from the same snake_case JSON keys; either may be null.
 */
package com.galbenia.dallalia.features.login.data.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?
)
