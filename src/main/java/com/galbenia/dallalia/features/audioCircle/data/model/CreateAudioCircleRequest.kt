/*
 * Gson-mapped data class holding the values for creating an audio circle; only title, description
 * and allowChat must be supplied.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

import com.google.gson.annotations.SerializedName

data class CreateAudioCircleRequest(
    val title: String,
    val description: String,
    val groupId: Int? = null,
    val isPrivate: Boolean? = null,
    val allowChat: Boolean,
    val scheduledStart: String? = null,
    val categories: List<Int>? = null,
    val inviteUserIds: List<Int>? = null,
    @SerializedName("cohostUserIds")
    val coHostUserIds: List<Int>? = null,
    val notifyCommunity: Boolean? = null
)
