/*
 * Carries the payload of the reply's data field: a JSON version number, the list of reward levels
 * and a badge, all nullable with null defaults.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardLevelsResponse(
    @SerializedName("json_version") val json_version: Int? = null,
    @SerializedName("levels") val levels: List<DailyRewardLevelItem>? = null,
    @SerializedName("badge") val badge: DailyRewardBadge? = null
)
