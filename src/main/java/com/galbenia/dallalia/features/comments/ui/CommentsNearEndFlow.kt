/*
 * Wraps an upstream flow; each collect sends its values through a FilterCollector, which passes on
 * only those the current comments state marks as near the end.
 */
package com.galbenia.dallalia.features.comments.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsUIState

class CommentsNearEndFlow<T>(
    private val upstream: Flow<T>,
    private val uiState: State<CommentsUIState>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(FilterCollector(collector, uiState))
    }
}
