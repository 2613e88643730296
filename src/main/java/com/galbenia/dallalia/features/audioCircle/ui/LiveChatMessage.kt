/*
 * Holds one live chat line; each instance gets a fresh random UUID id unless one is passed, and
 * serverId defaults to null.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.ui.graphics.Color
import java.util.UUID

data class LiveChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val serverId: Int? = null,
    val userName: String,
    val message: String,
    val userColor: Color = Color.White,
    val isLocal: Boolean = false,
    val avatarUrl: String? = null,
    val senderUserId: String = "",
    val isDeleted: Boolean = false
)
