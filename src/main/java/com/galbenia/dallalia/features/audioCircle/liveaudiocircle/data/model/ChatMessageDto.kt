/*
 * One chat message in a room; each field has a default, so it can be built with no arguments.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class ChatMessageDto(
    val id: Int = 0,
    val roomId: Int = 0,
    val userId: Int = 0,
    val content: String = "",
    val createdAt: String = "",
    val senderName: String = "",
    val senderProfilePic: String? = null,
    val isDeleted: Boolean = false
)
