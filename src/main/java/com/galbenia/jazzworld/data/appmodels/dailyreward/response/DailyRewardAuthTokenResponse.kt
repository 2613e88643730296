package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** The rewards API's tokens: the bearer token its calls take and the token that refreshes it. */
@Serializable
data class DailyRewardAuthTokenResponse(
    @SerializedName("access_token") val access_token: String? = null,
    @SerializedName("refresh_token") val refresh_token: String? = null
)
