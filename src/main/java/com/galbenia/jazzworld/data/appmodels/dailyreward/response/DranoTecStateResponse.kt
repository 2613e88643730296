/*
 * Models a daily check-in state response carrying streak, check-in eligibility, badge, reset and
 * status fields plus nested progress and configuration objects.
 */
package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson maps keys via SerializedName and kotlinx.serialization via property names, which match
 * here. Every field defaults to null, so keys missing from the JSON decode as null.
 */
@Serializable
data class DranoTecStateResponse(
    @SerializedName("current_streak")
    val current_streak: Int? = null,
    @SerializedName("can_checkin_today")
    val can_checkin_today: Boolean? = null,
    @SerializedName("last_checkin_date")
    val last_checkin_date: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("must_restore")
    val must_restore: Boolean? = null,
    @SerializedName("has_badge")
    val has_badge: Boolean? = null,
    @SerializedName("badge_count")
    val badge_count: Int? = null,
    @SerializedName("was_reset")
    val was_reset: Boolean? = null,
    @SerializedName("progress")
    val progress: DranoTecProgress? = null,
    @SerializedName("configurations")
    val configurations: DranoTecConfigurations? = null
)
