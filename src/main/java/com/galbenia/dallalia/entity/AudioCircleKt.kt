@file:JvmName("AudioCircleKt")

package com.galbenia.dallalia.entity

/**
 * Determines the membership status after an RSVP, based on the server response and local state.
 */
fun resolveRsvpMembershipStatus(
    serverRsvp: Boolean,
    serverStatus: String?,
    isPrivate: Boolean,
    currentStatus: String?,
): String? {
    // Order matters: no RSVP clears the status, a non-blank server value wins, and only then does
    // a private circle fall back to PENDING.
    return when {
        !serverRsvp -> null
        !serverStatus.isNullOrBlank() -> serverStatus
        isPrivate -> "PENDING"
        else -> currentStatus
    }
}
