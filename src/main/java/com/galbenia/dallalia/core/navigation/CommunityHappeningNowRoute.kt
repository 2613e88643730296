package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/** Route to a community's Happening Now screen. */
@Serializable
data class CommunityHappeningNowRoute(
    val communityId: Int = 0,
    val userId: Int = 0,
    val role: String = "all",
)
