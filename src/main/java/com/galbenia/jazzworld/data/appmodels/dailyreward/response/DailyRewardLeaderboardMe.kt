/*
 * Models the current user's own row in the daily reward leaderboard response, with rank, streak,
 * check-ins and badge data, each nullable and defaulting to null when the key is absent.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson takes keys from SerializedName and kotlinx from property names, which match here; userName
 * has neither, so both expect the key userName.
 */
@Serializable
data class DailyRewardLeaderboardMe(
    @SerializedName("customer_id") val customer_id: Long? = null,
    @SerializedName("rank") val rank: Int? = null,
    @SerializedName("rank_display") val rank_display: String? = null,
    @SerializedName("rank_approx") val rank_approx: Boolean? = null,
    @SerializedName("current_streak") val current_streak: Int? = null,
    @SerializedName("lifetime_checkins") val lifetime_checkins: Int? = null,
    @SerializedName("has_badge") val has_badge: Boolean? = null,
    @SerializedName("badge_count") val badge_count: Int? = null,
    @SerializedName("in_top") val in_top: Boolean? = null,
    val userName: String? = null
)
