/*
 * Passes an emitted index downstream only when it is within the last five comments and the current
 * state allows more to load.
 */
package com.galbenia.dallalia.features.comments.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsUIState

class FilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val uiState: State<CommentsUIState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a number; anything else fails this cast.
        val index = (value as Number).toInt()
        val snapshot = uiState.value
        val totalItems = snapshot.comments.size
        // With 20 comments, index 15 passes this check and index 14 is dropped.
        val isNearEnd = index >= totalItems - 5 &&
                snapshot.comments.isNotEmpty() &&
                !snapshot.isLoading &&
                !snapshot.isLoadingMore &&
                snapshot.hasMore

        if (isNearEnd) {
            downstream.emit(value)
        }
    }
}
