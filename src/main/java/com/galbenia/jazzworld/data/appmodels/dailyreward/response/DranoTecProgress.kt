/*
 * Models level progress from a daily reward response; the property names equal the JSON keys, so
 * Gson and kotlinx.serialization both map them.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so a response with missing keys still parses.
 */
@Serializable
data class DranoTecProgress(
    @SerializedName("current_level")
    val current_level: Int? = null,
    @SerializedName("is_max_level")
    val is_max_level: Boolean? = null,
    @SerializedName("next_level")
    val next_level: Int? = null,
    @SerializedName("days_to_next_level")
    val days_to_next_level: Int? = null,
    @SerializedName("upcoming_rewards")
    val upcoming_rewards: List<DranoTecReward>? = null
)
