/*
 * Envelope for the share-messages reply: success flag, message payload and error.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any absent key decodes as null.
 */
@Serializable
data class DailyRewardShareMessagesApiResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: DailyRewardShareMessagesResponse? = null,
    @SerializedName("error") val error: DranoTecError? = null
)
