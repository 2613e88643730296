/*
 * Reads the access and refresh tokens from JSON keys "access_token" and "refresh_token"; either
 * may be null.
 */
package com.galbenia.dallalia.features.login.data.model

import com.google.gson.annotations.SerializedName

data class EmailLoginResponse(
    @SerializedName("access_token")
    var accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?
)
