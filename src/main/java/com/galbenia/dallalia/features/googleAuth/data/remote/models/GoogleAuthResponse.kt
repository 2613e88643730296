/*
 * Gson model for the backend's token reply, where either token is null if its field is absent.
 */
package com.galbenia.dallalia.features.googleAuth.data.remote.models

import com.google.gson.annotations.SerializedName

data class GoogleAuthResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?
)
