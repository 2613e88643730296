package com.galbenia.dallalia.core.event

/**
 * Broadcast after a community membership change for the given group.
 */
data class CommunityMembershipEvent(
    val groupId: Int
)
