package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

/**
 * Body of a chat message sent to a live audio circle: the message text.
 */
data class SendMessageRequest(
    val content: String
)
