package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** The error object of a rewards API answer: its code and message. */
@Serializable
data class DranoTecError(
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message: String? = null
)
