/*
 * Models one gold price entry, with every price and the publish date kept as strings.
 */
package com.galbenia.jazzworld.appmodels.myworld.response.gold

import com.squareup.moshi.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Moshi and kotlinx.serialization both map JSON keys like "24K" onto these fields, since Kotlin
 * names cannot start with a digit.
 */
@Serializable
data class GoldData(
    val item: String,
    @field:Json(name = "24K")
    @SerialName("24K")
    val gold_24K: String,
    @field:Json(name = "22K")
    @SerialName("22K")
    val gold_22K: String,
    @field:Json(name = "21K")
    @SerialName("21K")
    val gold_21K: String,
    @field:Json(name = "18K")
    @SerialName("18K")
    val gold_18K: String,
    val pubdate: String
)
