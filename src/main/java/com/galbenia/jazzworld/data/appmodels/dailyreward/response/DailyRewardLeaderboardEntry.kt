/*
 * Holds one daily-reward leaderboard row parsed from JSON, plus a userName with no explicit JSON
 * key.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so missing keys parse as null; property names match the
 * SerializedName keys, so Gson and kotlinx.serialization read the same JSON.
 */
@Serializable
data class DailyRewardLeaderboardEntry constructor(

    @SerializedName("rank") val rank: Int? = null,
    @SerializedName("customer_id") val customer_id: String? = null,
    @SerializedName("current_streak") val current_streak: Int? = null,
    @SerializedName("lifetime_checkins") val lifetime_checkins: Int? = null,
    @SerializedName("has_badge") val has_badge: Boolean? = null,
    @SerializedName("badge_count") val badge_count: Int? = null,

    //extra paramerters
   val userName: String? = null,
)
