/*
 * Renders one chat row of a lazy list by index. Local messages go to SentMessageItem with only the
 * delete callback, and all others go to ReceivedMessageItem with the moderator and host flags and
 * every action callback.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage

class MessagesSheetChatItemContent(
    private val items: List<LiveChatMessage>,
    private val onDeleteMessage: (String) -> Unit,
    private val isModerator: Boolean,
    private val isHost: Boolean,
    private val canDeleteReceivedMessage: (LiveChatMessage) -> Boolean,
    private val onRemoveFromCircle: (String) -> Unit,
    private val onMakeCoHost: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or this lookup throws.
        val message = items[index]
        if (message.isLocal) {
            SentMessageItem(message = message, onDeleteMessage = onDeleteMessage)
        } else {
            ReceivedMessageItem(
                message = message,
                isModerator = isModerator,
                isHost = isHost,
                canDelete = canDeleteReceivedMessage(message),
                onDeleteMessage = onDeleteMessage,
                onRemoveFromCircle = onRemoveFromCircle,
                onMakeCoHost = onMakeCoHost
            )
        }
    }
}
