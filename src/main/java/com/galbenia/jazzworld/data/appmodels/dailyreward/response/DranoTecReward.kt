package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One reward of a check-in level: an amount with its unit (e.g. 500 "MB"); type names the kind of
 * reward. Every field may be absent.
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
