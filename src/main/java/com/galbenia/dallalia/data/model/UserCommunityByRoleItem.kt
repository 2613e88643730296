/*
 * Converts one community entry listed under a user's role into the app's Community entity, filling
 * what the entry lacks with fixed defaults.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.CommunityType

data class UserCommunityByRoleItem(
    val id: Int,
    val name: String,
    val description: String? = null,
    val isPrivate: Boolean = false,
    val followersCount: Int = 0,
    val postsCount: Int = 0,
    val profilePic: String? = null,
    val coverPhoto: String? = null,
    val groupKind: String? = null,
    val accessLevel: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
) {
    /**
     * Null description and createdAt become empty strings, a missing cover reuses profilePic, each
     * result counts as already followed with zero scores, and isPrivate alone picks the access
     * level, with true giving PRIVATE.
     */
    fun toCommunity(): Community = Community(
        id = id,
        name = name,
        description = description.orEmpty(),
        profilePic = profilePic,
        coverPhoto = coverPhoto ?: profilePic,
        followersCount = followersCount,
        postsCount = postsCount,
        isAlreadyFollowing = true,
        createdAt = createdAt.orEmpty(),
        score = 0,
        hotScore = 0.0,
        topScore = 0.0,
        interests = emptyList(),
        creator = null,
        accessLevel = if (isPrivate) CommunityType.PRIVATE else CommunityType.PUBLIC
    )
}
