package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** The rewards API's check-in state answer: success flag, the state, or an error. */
@Serializable
data class DranoTecStateApiResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: DranoTecStateResponse? = null,
    @SerializedName("error") val error: DranoTecError? = null
)
