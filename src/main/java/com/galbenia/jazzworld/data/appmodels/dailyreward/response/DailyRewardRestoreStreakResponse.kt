/*
 * Carries a streak restore reply: one nullable transaction string, read from the JSON key of that
 * name.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardRestoreStreakResponse(
    @SerializedName("transaction")
    val transaction: String? = null
)
