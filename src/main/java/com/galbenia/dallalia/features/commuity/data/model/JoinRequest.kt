/*
 * Models a user's request to join a group, with a status string and timestamps; displayName picks
 * a non-blank fullName, then a non-blank username, else an empty string.
 */
package com.galbenia.dallalia.features.commuity.data.model

data class JoinRequest(
    val id: Int,
    val userId: Int,
    val groupId: Int,
    val status: String,
    val createdAt: String,
    val updatedAt: String,
    val profilePic: String?,
    val username: String?,
    val fullName: String?
) {
    /** Convenience: prefers fullName then username */
    val displayName: String
        get() = fullName?.takeIf { it.isNotBlank() } ?: username?.takeIf { it.isNotBlank() } ?: ""
}
