/*
 * Holds the daily reward levels reply: a success flag, the level payload and an error, each left
 * null when its JSON key is absent.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardLevelsApiResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: DailyRewardLevelsResponse? = null,
    @SerializedName("error") val error: DranoTecError? = null
)
