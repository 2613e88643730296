package com.galbenia.dallalia.features.createPost.data.model

import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.CommunityType

/**
 * Maps [JoinedCommunityResponse] to the domain [Community] entity.
 */
fun JoinedCommunityResponse.toCommunity(): Community {
    // Missing description and createdAt become empty strings, and coverPhoto falls back to
    // profilePic. Category count, coordinates and categories are always set to zero or empty here.
    // isPrivate false maps to PUBLIC.
    return Community(
        id = id,
        name = name,
        description = description ?: "",
        img = profilePic,
        coverPhoto = coverPhoto ?: profilePic,
        followersCount = followersCount,
        postCount = postsCount,
        followStatus = isAlreadyFollowing,
        createdAt = createdAt ?: "",
        categoryCount = 0,
        latitude = 0.0,
        longitude = 0.0,
        categories = emptyList(),
        parentGroups = null,
        grouptype = if (isPrivate) CommunityType.PRIVATE else CommunityType.PUBLIC,
        role = role
    )
}
