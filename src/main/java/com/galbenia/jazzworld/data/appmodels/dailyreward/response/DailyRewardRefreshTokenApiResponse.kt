/*
 * Models a daily reward token refresh reply: a success flag, the token payload or an error, all
 * nullable so absent JSON keys read as null.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DailyRewardRefreshTokenApiResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("data")
    val data: DailyRewardAuthTokenResponse? = null,
    @SerializedName("error")
    val error: DranoTecError? = null
)
