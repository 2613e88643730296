package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * Route for searching within a specific community
 */
@Serializable
data class SearchInCommunityRoute(
    val communityId: Int,
    val communityName: String,
    val communityProfilePic: String? = null
)
