/*
 * Holds one community audio circle as delivered by the data layer, with defaults so that absent
 * fields become empty, zero, false or null. Its toAudioCircle method turns the raw strings into
 * the typed AudioCircle entity used elsewhere.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.entity.AudioCircle

/**
 * Community Audio Circle DTO
 */
data class CommunityAudioCircleDto(
    val id: String = "",
    val hostId: Int? = null,
    val groupName: String? = null,
    val name: String = "",
    val hostName: String = "",
    val hostProfilePic: String? = null,
    val backgroundImage: String? = null,
    val communityProfilePic: String? = null,
    val duration: Int = 0,
    val status: String = "",
    val memberAvatars: List<String> = emptyList(),
    val participantsCount: Int = 0,
    val speakingCount: Int = 0,
    val createdAt: String? = null,
    val scheduledStart: String? = null,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val circleType: String? = null,
    val requestStatus: String? = null,
    val currentUserRole: String? = null,
    val pendingRequestsCount: Int = 0,
    val rsvp: Boolean = false,
    val rsvpCount: Int = 0
) {
    /**
     * The string id is parsed with toIntOrNull, so "42" gives 42 while "" or "abc" falls back to
     * 0. Status must exactly match an AudioCircleStatus constant name, since valueOf is
     * case-sensitive; any other text becomes null. The requestStatus field is passed on as
     * membershipStatus.
     */
    fun toAudioCircle(): AudioCircle {
        // The first fourteen arguments are positional, so they must stay in the constructor's
        // parameter order. Swapping neighbours of the same type, such as hostName and
        // hostProfilePic, would still compile.
        return AudioCircle(
            id.toIntOrNull() ?: 0,
            hostId,
            name,
            groupName,
            hostName,
            hostProfilePic,
            backgroundImage,
            communityProfilePic,
            duration,
            // Unknown status values map to null
            runCatching { AudioCircleStatus.valueOf(status) }.getOrNull(),
            memberAvatars,
            participantsCount,
            speakingCount,
            createdAt,
            endedAt = endedAt,
            circleType = circleType,
            membershipStatus = requestStatus,
            currentUserRole = currentUserRole,
            pendingRequestsCount = pendingRequestsCount,
            rsvp = rsvp,
            rsvpCount = rsvpCount
        )
    }
}
