/*
 * Config with daily reward and daily check-in sections that share the DailyReward type and default
 * to null when not given.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class GarveVoConfig(
    @SerializedName("dailyReward") var dailyReward: DailyReward? = null,
    @SerializedName("dailyCheckin") var dailyCheckin: DailyReward? = null,
)
