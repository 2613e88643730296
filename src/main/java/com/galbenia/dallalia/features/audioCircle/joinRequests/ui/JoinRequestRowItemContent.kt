/*
 * Renders one join-request row in a lazy list. It looks up the item at the given index, reads its
 * pending state from the shared UI state, and routes approve, reject and row taps to the view
 * model or the caller.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsUiState
import com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

class JoinRequestRowItemContent(
    private val items: List<JoinRequestItem>,
    private val viewModel: AudioCircleJoinRequestsViewModel,
    private val onParticipantClick: (Int) -> Unit,
    private val uiStateDelegate: State<AudioCircleJoinRequestsUiState>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        entry: LazyItemScope,
        index: Int
    ) {
        // The index must be within items, or this throws.
        val item = items[index]
        // Reading the State value during composition makes the row recompose when the UI state
        // changes.
        val uiState = uiStateDelegate.value
        // Each row shows loading only while its own request id is being processed.
        val isProcessing = item.id in uiState.processingRequestIds

        // The row tap opens the user by userId, while approve and reject act on the request id.
        JoinRequestRow(
            item = item,
            isLoading = isProcessing,
            onYesClick = { viewModel.approve(item.id) },
            onNoClick = { viewModel.reject(item.id) },
            onItemClick = { onParticipantClick(item.userId) }
        )
    }
}
