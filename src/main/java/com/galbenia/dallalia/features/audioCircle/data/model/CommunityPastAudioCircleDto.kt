/*
 * Carries one past audio circle with defaults for absent fields, and maps it to the
 * PastAudioCircle entity, filling null values from fallback fields.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

import com.galbenia.dallalia.entity.PastAudioCircle

data class CommunityPastAudioCircleDto(
    val id: String = "",
    val title: String = "",
    val groupName: String = "",
    val hostName: String = "",
    val hostProfilePic: String? = null,
    val duration: Int? = null,
    val durationMinutes: Int? = null,
    val durationSeconds: Int? = null,
    val participantsCount: Int = 0,
    val likes: Int = 0,
    val chats: Int = 0,
    val status: String = "",
    val startedAt: String? = null,
    val endedAt: String? = null,
    val createdAt: String? = null,
    val circleType: String? = null,
) {
    /**
     * startedAt falls back to createdAt, then to an empty string. durationMinutes falls back to
     * duration divided by 60 with integer division, so a duration of 125 gives 2, or to 0 when
     * both are null. The cover image reuses the host profile picture.
     */
    fun toPastAudioCircle(): PastAudioCircle = PastAudioCircle(
        id = id,
        title = title,
        groupName = groupName,
        hostName = hostName,
        hostProfilePic = hostProfilePic,
        coverImage = hostProfilePic,
        duration = duration,
        durationSeconds = durationSeconds ?: 0,
        participantsCount = participantsCount,
        likes = likes,
        chats = chats,
        startedAt = startedAt ?: createdAt ?: "",
        endedAt = endedAt ?: "",
        durationMinutes = durationMinutes ?: (duration?.let { it / 60 } ?: 0),
        status = status,
        circleType = circleType,
    )
}
