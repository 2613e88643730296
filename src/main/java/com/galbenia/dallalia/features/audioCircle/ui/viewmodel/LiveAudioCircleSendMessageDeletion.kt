package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage
import kotlinx.coroutines.CoroutineScope

internal class LiveAudioCircleSendMessageDeletion(
    private val localMsg: LiveChatMessage?,
    private val viewModel: LiveAudioCircleViewModel,
    private val messageId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no local copy of the message nothing is sent or persisted.
        val msg = localMsg ?: return
        // Without a server id only the local messageId is broadcast; with one, peers get the
        // server id and the deletion is also persisted.
        val serverMessageId = viewModel.resolveServerId(msg)
        if (serverMessageId == null) {
            viewModel.liveKitRoomManager.sendDeleteMessage(messageId = messageId)
        } else {
            viewModel.liveKitRoomManager.sendDeleteMessage(messageId = serverMessageId.toString())
            viewModel.persistMessageDeletion(serverMessageId)
        }
    }
}
