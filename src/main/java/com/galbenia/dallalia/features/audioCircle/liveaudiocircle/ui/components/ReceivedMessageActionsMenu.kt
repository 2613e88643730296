/*
 * Builds the action rows of a menu shown for a received chat message. Each row first closes the
 * menu through the shared showDeleteMenu state, then passes the message id or sender id to its
 * callback.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage

internal class ReceivedMessageActionsMenu(
    private val onDeleteMessage: (messageId: String) -> Unit,
    private val message: LiveChatMessage,
    private val isHost: Boolean,
    private val onMakeCoHost: (userId: String) -> Unit,
    private val onRemoveFromCircle: (userId: String) -> Unit,
    private val showDeleteMenu: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(scope: ColumnScope) {
        // Delete is offered for every message, whatever the host status or sender id.
        BubbleActionRow(
            AppResources.drawable.ic_delete,
            "Delete Comment",
            onClick = { showDeleteMenu.value = false; onDeleteMessage(message.id) }
        )
        // Co-host promotion needs both host rights and a known sender, so onMakeCoHost never gets
        // a blank id.
        if (isHost && message.senderUserId.isNotEmpty()) {
            BubbleActionRow(
                AppResources.drawable.ic_people,
                stringResource(AppResources.string.make_co_host),
                onClick = { showDeleteMenu.value = false; onMakeCoHost(message.senderUserId) }
            )
        }
        // Removal is shown to non-hosts too and is gated only on a non-empty sender id.
        if (message.senderUserId.isNotEmpty()) {
            BubbleActionRow(
                AppResources.drawable.ic_exit,
                "Remove from circle",
                onClick = { showDeleteMenu.value = false; onRemoveFromCircle(message.senderUserId) }
            )
        }
    }
}
