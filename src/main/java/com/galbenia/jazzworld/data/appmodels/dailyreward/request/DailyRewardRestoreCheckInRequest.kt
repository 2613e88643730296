package com.galbenia.jazzworld.data.appmodels.dailyreward.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** Restores a broken check-in streak: the payment's transaction and the channel it was paid from. */
@Serializable
data class DailyRewardRestoreCheckInRequest(
    @SerializedName("transaction_id") val transaction_id: String? = null,
    @SerializedName("payment_channel") val payment_channel: String? = null
)
