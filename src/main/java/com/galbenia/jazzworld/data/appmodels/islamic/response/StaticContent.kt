/*
 * Holds one item of static content read from JSON, and either Gson or kotlinx.serialization can
 * decode it. Every field is a nullable String that defaults to null, so missing keys stay null.
 * Values such as clickable and sortOrder arrive as text, and callers must convert them.
 */
package com.galbenia.jazzworld.data.appmodels.islamic.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Each SerializedName key matches its property name, so Gson and kotlinx.serialization read and
 * write the same JSON keys.
 */
@Serializable
data class StaticContent(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("translation")
    var translation: String? = null,
    @SerializedName("arabicText")
    var arabicText: String? = null,
    @SerializedName("iconUrl")
    var iconUrl: String? = null,
    @SerializedName("for_date_cat")
    var for_date_cat: String? = null,
    @SerializedName("backgroundImageUrl")
    var backgroundImageUrl: String? = null,
    @SerializedName("clickable")
    var clickable: String? = null,

    @SerializedName("categoryIdentifier")
    var categoryIdentifier: String? = null,
    @SerializedName("heading")
    var heading: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("sortOrder")
    var sortOrder: String? = null,
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("textColor")
    var textColor: String? = null
)
