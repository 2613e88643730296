package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One reward of a check-in level: its kind, amount and unit (e.g. 500 "MB"). Every field defaults
 * to null, so missing keys still parse.
 */
@Serializable
data class DranoTecReward(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("value")
    val value: Double? = null,
    @SerializedName("unit")
    val unit: String? = null
)
