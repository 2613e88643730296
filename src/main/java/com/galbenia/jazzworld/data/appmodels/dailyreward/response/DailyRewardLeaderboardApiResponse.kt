/*
 * Wraps a leaderboard reply in success, data and error fields, each null when its key is absent
 * from the payload.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardLeaderboardApiResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: DailyRewardLeaderboardResponse? = null,
    @SerializedName("error") val error: DranoTecError? = null
)
