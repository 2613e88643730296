/*
 * Describes one daily reward level: its number, required check-ins, a cumulative day value and its
 * reward list, each nullable.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Property names match their SerializedName keys, so Gson and kotlinx serialization read the same
 * snake_case JSON fields.
 */
@Serializable
data class DailyRewardLevelItem constructor(
    @SerializedName("level") val level: Int? = null,
    @SerializedName("checkins_required") val checkins_required: Int? = null,
    @SerializedName("cumulative_day") val cumulative_day: Int? = null,
    @SerializedName("rewards") val rewards: List<DranoTecReward>? = null
)
