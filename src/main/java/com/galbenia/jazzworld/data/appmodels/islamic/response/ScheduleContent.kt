package com.galbenia.jazzworld.data.appmodels.islamic.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One scheduled category of the faith section: its identifier, heading, place in the page and
 * its dated entries.
 */
@Serializable
data class ScheduleContent(
    @SerializedName("categoryIdentifier")
    var categoryIdentifier: String? = null,
    @SerializedName("heading")
    var heading: String? = null,
    @SerializedName("sortOrder")
    var sortOrder: String? = null,
    @SerializedName("data")
    var data: List<StaticContent?>? = null
)
