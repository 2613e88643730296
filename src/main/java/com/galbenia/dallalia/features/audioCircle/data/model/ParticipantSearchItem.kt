/*
 * Describes one participant search hit, whose profile picture may be null.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class ParticipantSearchItem(
    val userId: Int,
    val fullName: String,
    val username: String,
    val profilePic: String?
)
