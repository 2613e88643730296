/*
 * Loads one page of past audio circles into the view model's past-tab state flow, replacing the
 * list on a first load and appending to it on load more. Invoke sets a loading flag, calls the
 * past discover use case with the cursor held in the state snapshot given at construction, and
 * then writes either the page or the error message back into the same flow.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Paged fetch for the PAST tab.
 */
internal class AudioCircleViewModelFetchPastAudioCirclesClosure(
    private val loadMore: Boolean,
    private val viewModel: AudioCircleViewModel,
    private val currentState: PastAudioCirclesUIFlow
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (loadMore) {
            viewModel._pastAudioCirclesUIFlow.update { it.copy(isLoadingMore = true) }
        } else {
            viewModel._pastAudioCirclesUIFlow.update { it.copy(isLoading = true, errorMessage = null) }
        }
        // On a first load both cursors are null, so the first page is requested. On load more they
        // come from the captured snapshot, not from the live flow value.
        val cursorId = if (loadMore) currentState.lastSeenId else null
        val cursorDate = if (loadMore) currentState.lastSeenDate else null
        val result = viewModel.pastAudioCircleDiscoverUseCase(
            20,
            cursorId,
            cursorDate
        )

        when (result) {
            is ApiResult.Success -> {
                val newCircles = result.data.audioCircles ?: emptyList()
                // If the page is empty or the last id is not an integer, the previous cursor is
                // kept. For example, a last id of "x7" leaves lastSeenId unchanged while
                // lastSeenDate still advances.
                val last = newCircles.lastOrNull()
                viewModel._pastAudioCirclesUIFlow.update {
                    it.copy(
                        data = if (loadMore) it.data + newCircles else newCircles,
                        isLoading = false,
                        isLoadingMore = false,
                        hasMoreData = result.data.hasMoreData,
                        lastSeenId = last?.id?.toIntOrNull() ?: it.lastSeenId,
                        lastSeenDate = last?.startedAt ?: it.lastSeenDate
                    )
                }
            }
            is ApiResult.Error -> viewModel._pastAudioCirclesUIFlow.update {
                it.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    errorMessage = result.message
                )
            }
        }
    }
}
