package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * The followers/following lists of a user. The names are the keys that FollowersFollowingViewModel
 * reads from its saved state; initialTab picks the list shown first.
 */
@Serializable
data class FollowersFollowingRoute(
    val userId: Int,
    val userName: String,
    val initialTab: Int,
    val followersCount: Int,
    val followingCount: Int,
)
