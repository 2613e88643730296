/*
 * Holds one follower's id, names, optional profile picture and followed flag, which defaults to
 * false when omitted.
 */
package com.galbenia.dallalia.features.user.data.model

data class FollowerResponse(
    val id: Int,
    val fullName: String,
    val userName: String,
    val profilePic: String?,
    val isFollowed: Boolean = false
)
