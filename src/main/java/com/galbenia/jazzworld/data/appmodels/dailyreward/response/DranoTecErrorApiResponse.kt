package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** A rewards API answer read only for its error object. */
@Serializable
data class DranoTecErrorApiResponse(
    @SerializedName("error") val error: DranoTecError? = null
)
