package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One entry of the rewards' ad configuration (GarveVoConfig): whether the ad step is on, and how
 * long its progress bar runs. Absent keys stay null.
 */
@Serializable
data class DailyReward(
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("config") var config: Config? = null,
) {
    @Serializable
    data class Config(
        @SerializedName("timerDurationMs") var timerDurationMs: Long? = null,
    )
}
