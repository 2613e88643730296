/*
 * Holds one audio circle's data as parsed by Gson, with two JSON keys mapped to other property
 * names, and derives the user's role, the circle type and the RSVP state from its string fields.
 * Each derived property is recomputed on every read and compares strings ignoring case, so a null
 * role or type makes every check false.
 */
package com.galbenia.dallalia.entity

import com.google.gson.annotations.SerializedName
import com.galbenia.dallalia.common.constants.AudioCircleStatus

data class AudioCircle(
    val id: Int = 0,
    val hostId: Int? = null,
    val name: String? = null,
    @SerializedName("groupName")
    val communityName: String? = null,
    val hostName: String? = null,
    val hostProfilePic: String? = null,
    val backgroundImage: String? = null,
    val communityProfilePic: String? = null,
    val duration: Int = 0,
    val status: AudioCircleStatus? = null,
    val memberAvatars: List<String> = emptyList(),
    val participantsCount: Int = 0,
    val speakingCount: Int = 0,
    val createdAt: String? = null,
    val scheduledDate: String? = null,
    val endedAt: String? = null,
    val circleType: String? = null,
    @SerializedName("requestStatus")
    val membershipStatus: String? = null,
    val currentUserRole: String? = null,
    val pendingRequestsCount: Int = 0,
    //rsvp
    val rsvp: Boolean = false,
    val rsvpCount: Int = 0,
    val likes: Int = 0,
    val chats: Int = 0
) {
    val rsvpState: RsvpState
        get() = when {
            // An unset rsvp flag wins over membership, so a pending request with rsvp false still
            // reads as NONE.
            !rsvp -> RsvpState.NONE
            // PENDING applies only to private circles; a public circle whose status is pending
            // reads as ATTENDING.
            isPrivate && MembershipStatus.fromValue(membershipStatus) == MembershipStatus.PENDING -> RsvpState.PENDING
            else -> RsvpState.ATTENDING
        }

    val hasModeratorAccess: Boolean get() = isModerator || isCoHost

    /**
     * Both spellings match, so "co-host" and "COHOST" each count.
     */
    val isCoHost: Boolean get() =
        currentUserRole.equals("Co-host", ignoreCase = true) ||
        currentUserRole.equals("CoHost", ignoreCase = true)

    val isModerator: Boolean get() = currentUserRole.equals("Moderator", ignoreCase = true)
    val isListener: Boolean get() = currentUserRole.equals("Listener", ignoreCase = true)

    val isPrivate: Boolean get() = circleType.equals("Private", ignoreCase = true)
    val isPublic: Boolean get() = circleType.equals("Public", ignoreCase = true)

    val isCommunity: Boolean get() = circleType.equals("Community", ignoreCase = true)

    /**
     * Unlike rsvpState, this ignores both the circle type and the rsvp flag.
     */
    val isPendingApproval: Boolean get() =
        MembershipStatus.fromValue(membershipStatus) == MembershipStatus.PENDING

}
