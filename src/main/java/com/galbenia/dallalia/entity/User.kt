package com.galbenia.dallalia.entity

import kotlinx.serialization.Serializable

/**
 * A user as lists of followers, following and reposters show one (the reposters list fills the
 * second group of names), and as search results and post authors give one.
 */
@Serializable
data class User(
    val id: Int,
    val userName: String? = null,
    val fullName: String? = null,
    val profilePic: String? = null,
    val isFollowed: Boolean = false,
    val isFollowing: Boolean = false,
    val followingCount: Int = 0,
    val postsCount: Int = 0,
    val bio: String? = null,
    val coverPhoto: String? = null,
    val isVerified: Boolean = false,
    val email: String? = null,
    val username: String? = null,
    val name: String? = null,
    val avatarId: String? = null,
    val isAlreadyFollowing: Boolean = false,
    val followersCount: Int = 0,
    val isReported: Boolean = false,
    val dob: String? = null,
    val gender: String? = null,
) {
    /** The name to show: the full name, else the other name fields, else empty. */
    val displayName: String
        get() = listOf(fullName, name, userName, username).firstOrNull { !it.isNullOrBlank() } ?: ""
}
