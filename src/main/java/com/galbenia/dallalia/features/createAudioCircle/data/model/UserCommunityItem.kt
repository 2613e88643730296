/*
 * Describes one community with a role string and a follow flag; description, coverPhoto and
 * createdAt default to null, and both counts default to zero.
 */
package com.galbenia.dallalia.features.createAudioCircle.data.model

data class UserCommunityItem(
    val id: Int,
    val name: String,
    val description: String? = null,
    val profilePic: String?,
    val coverPhoto: String? = null,
    val postsCount: Int = 0,
    val followersCount: Int = 0,
    val createdAt: String? = null,
    val role: String,
    val isAlreadyFollowing: Boolean
)
