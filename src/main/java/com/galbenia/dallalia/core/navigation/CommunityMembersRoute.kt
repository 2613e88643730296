/*
 * Serializable value holding a required community id, with name and member count defaulting to
 * empty and zero.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CommunityMembersRoute(
    val communityId: Int,
    val communityName: String = "",
    val membersCount: Int = 0,
)
