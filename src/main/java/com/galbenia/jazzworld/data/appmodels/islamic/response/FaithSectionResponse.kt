package com.galbenia.jazzworld.data.appmodels.islamic.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The faith section page ("islam/get/faithSection"): its title, the scheduled contents (entries
 * that change by date, per category) and the static contents. Every field defaults to null.
 */
@Serializable
data class FaithSectionResponse(
    @SerializedName("pageTitle")
    var pageTitle: String? = null,
    @SerializedName("scheduleContent")
    var scheduleContent: List<ScheduleContent?>? = null,
    @SerializedName("staticContent")
    var staticContent: List<StaticContent?>? = null
)
