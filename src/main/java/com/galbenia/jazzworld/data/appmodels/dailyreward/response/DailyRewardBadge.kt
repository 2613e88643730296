package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** The badge of the reward levels: its name and the streak (days) that earns it. */
@Serializable
data class DailyRewardBadge(
    @SerializedName("name") val name: String? = null,
    @SerializedName("milestone_days") val milestone_days: Int? = null
)
