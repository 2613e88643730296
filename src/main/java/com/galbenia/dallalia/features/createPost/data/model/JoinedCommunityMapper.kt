package com.galbenia.dallalia.features.createPost.data.model

import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.CommunityType

/**
 * Maps [JoinedCommunityResponse] to the domain [Community] entity.
 */
fun JoinedCommunityResponse.toCommunity(): Community {
    // Missing description and createdAt become empty strings, and coverPhoto falls back to
    // profilePic. Scores and interests are always set to zero or empty here.
    // isPrivate false maps to PUBLIC.
    return Community(
        id = id,
        name = name,
        description = description ?: "",
        profilePic = profilePic,
        coverPhoto = coverPhoto ?: profilePic,
        followersCount = followersCount,
        postsCount = postsCount,
        isAlreadyFollowing = isAlreadyFollowing,
        createdAt = createdAt ?: "",
        score = 0,
        hotScore = 0.0,
        topScore = 0.0,
        interests = emptyList(),
        accessLevel = if (isPrivate) CommunityType.PRIVATE else CommunityType.PUBLIC,
        currentUserRole = role
    )
}
