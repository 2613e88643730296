/*
 * Carries one group follower's identity, display fields and an optional role.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class GroupFollowerResponse(
    val userId: Int,
    val name: String,
    val profilePic: String?,
    val username: String,
    val role: String?
)
