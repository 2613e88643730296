/*
 * Holds one community the user has joined; the constructor defaults counts to zero, following to
 * true and privacy to false.
 */
package com.galbenia.dallalia.features.createPost.data.model

data class JoinedCommunityResponse(
    val id: Int,
    val name: String,
    val description: String? = null,
    val profilePic: String? = null,
    val coverPhoto: String? = null,
    val postsCount: Int = 0,
    val followersCount: Int = 0,
    val createdAt: String? = null,
    val role: String? = null, // "CREATOR", "MODERATOR", "MEMBER"
    val isAlreadyFollowing: Boolean = true,
    val isPrivate: Boolean = false,
) {
    companion object {
        const val ROLE_CREATOR = "CREATOR"
        const val ROLE_MODERATOR = "MODERATOR"
        const val ROLE_MEMBER = "MEMBER"
    }

    /**
     * True only for an exact, case-sensitive CREATOR or MODERATOR role; null, MEMBER or any other
     * value gives false.
     */
    val isModeratorOrCreator: Boolean
        get() = role == ROLE_CREATOR || role == ROLE_MODERATOR
}
