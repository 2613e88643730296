/*
 * Models the daily reward leaderboard reply as a top list plus a me entry, both defaulting to null
 * when the JSON leaves them out.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardLeaderboardResponse constructor(
    @SerializedName("top") val top: List<DailyRewardLeaderboardEntry>? = null,
    @SerializedName("me") val me: DailyRewardLeaderboardMe? = null
)
