/*
 * A page of chat messages, plus a flag saying whether more remain beyond this page.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class ChatMessagesResponse(
    val data: List<ChatMessageDto> = emptyList(),
    val hasMoreData: Boolean = false
)
