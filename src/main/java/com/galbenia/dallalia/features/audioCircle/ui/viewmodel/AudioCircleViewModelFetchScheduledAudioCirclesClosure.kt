/*
 * Loads one page of scheduled audio circles into the view model's scheduled-tab state flow,
 * replacing the list on a first load and appending on load more. The flow is marked loading with
 * its error cleared, and the scheduled use case is called with the cursor from the snapshot given
 * at construction. The returned items are mapped to audio circles, and the page size is logged
 * before the flow is updated.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log

import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Paged fetch for the SCHEDULED tab.
 *
 * hasMoreData is derived from the page's hasMoreScheduled field, and pagination stops
 * when the last circle's id cannot be parsed into a cursor.
 */
internal class AudioCircleViewModelFetchScheduledAudioCirclesClosure(
    private val loadMore: Boolean,
    private val viewModel: AudioCircleViewModel,
    private val currentState: ScheduledAudioCirclesUIFlow
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (loadMore) {
            viewModel._scheduledAudioCirclesUIFlow.update { it.copy(isLoadingMore = true, errorMessage = null) }
        } else {
            viewModel._scheduledAudioCirclesUIFlow.update { it.copy(isLoading = true, errorMessage = null) }
        }
        // Only load more uses the stored cursor. A first load sends null for both values, so the
        // first page is fetched.
        val cursorId = if (loadMore) currentState.lastSeenId else null
        val cursorDate = if (loadMore) currentState.lastSeenDate else null
        val result = viewModel.scheduledAudioCirclesUseCase(
            20,
            cursorId,
            cursorDate
        )

        when (result) {
            is ApiResult.Success -> {
                val newScheduledCircles = result.data.scheduled.map { dto ->
                    dto.toAudioCircle().copy(
                        scheduledDate = dto.scheduledStart ?: dto.createdAt
                    )
                }
                val rawLastDto = result.data.scheduled.lastOrNull()
                val rawLastId = rawLastDto?.id?.toIntOrNull()

                // An empty page skips the warning. Only a non-empty page whose last id is not an
                // integer triggers it, which is the same case that sets hasMoreData to false
                // below.
                if (rawLastDto != null && rawLastId == null) {
                    Log.w(
                        "ScheduledCircles",
                        "Unparseable circle id '${rawLastDto.id}' — stopping pagination"
                    )
                }
                Log.d(
                    "ScheduledCircles",
                    "fetched scheduled=${newScheduledCircles.size} hasMore=${result.data.hasMoreScheduled}"
                )

                // lastSeenId keeps its previous value when the page is empty or the last id is
                // unparseable. lastSeenDate keeps its previous value when the page is empty or the
                // last item has neither scheduledStart nor createdAt.
                viewModel._scheduledAudioCirclesUIFlow.update {
                    it.copy(
                        data = if (loadMore) it.data + newScheduledCircles else newScheduledCircles,
                        isLoading = false,
                        isLoadingMore = false,
                        hasMoreData = result.data.hasMoreScheduled &&
                                (rawLastDto == null || rawLastId != null),
                        lastSeenId = rawLastId
                            ?: it.lastSeenId,
                        lastSeenDate = rawLastDto?.scheduledStart ?: rawLastDto?.createdAt
                        ?: it.lastSeenDate
                    )
                }
            }

            is ApiResult.Error -> viewModel._scheduledAudioCirclesUIFlow.update {
                it.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    errorMessage = result.message
                )
            }
        }
    }
}
