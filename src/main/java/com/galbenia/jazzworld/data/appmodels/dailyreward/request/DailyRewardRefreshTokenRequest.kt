/*
 * Request model that pairs a refresh token with a uuid; both are nullable and default to null.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The property is named refresh_token, so Gson and kotlinx.serialization write the same JSON key.
 */
@Serializable
data class DailyRewardRefreshTokenRequest(
    @SerializedName("refresh_token")
    val refresh_token: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null
)
