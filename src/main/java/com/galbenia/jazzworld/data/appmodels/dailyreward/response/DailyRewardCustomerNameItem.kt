package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** One customer's display name, by customer id (the leaderboard's names). */
@Serializable
data class DailyRewardCustomerNameItem(
    @SerializedName("customerId") val customerId: String? = null,
    @SerializedName("customerName") val customerName: String? = null
)
