/*
 * Holds the two share texts: a rank message and a friends message.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Property names equal the Gson keys, so kotlinx and Gson read the same JSON fields.
 */
@Serializable
data class DailyRewardShareMessagesResponse(
    @SerializedName("share_rank_message") val share_rank_message: String? = null,
    @SerializedName("share_friends_message") val share_friends_message: String? = null
)
