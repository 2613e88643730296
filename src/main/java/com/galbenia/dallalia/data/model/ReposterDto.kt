/*
 * Describes one reposting user, where only id is required.
 */
package com.galbenia.dallalia.data.model

/**
 * isAlreadyFollowing defaults to false when it is not supplied.
 */
data class ReposterDto(
    val id: Int,
    val fullName: String? = null,
    val userName: String? = null,
    val profilePic: String? = null,
    val repostId: Int? = null,
    val repostedAt: String? = null,
    val isAlreadyFollowing: Boolean = false
)
