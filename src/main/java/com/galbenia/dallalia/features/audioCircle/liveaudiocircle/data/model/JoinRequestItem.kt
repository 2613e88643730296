package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

/**
 * Single join request item.
 */
data class JoinRequestItem(
    val id: String,
    val userId: Int,
    val audioRoomId: Int,
    val status: String,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val profilePic: String? = null,
    val username: String? = null,
    val fullName: String? = null
)
