/*
 * Loads one page of RSVP'd audio circles into the view model's RSVP'd state flow, replacing the
 * list on a first load and appending on load more. A loading flag is set with the error cleared,
 * and the RSVP'd use case is called with the cursor from the snapshot passed in. Each returned
 * scheduled item becomes an audio circle before the page or the error message is written back to
 * the flow.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Paged fetch for the RSVP'd tab.
 *
 * hasMoreData is derived from the page's hasMoreScheduled field, and pagination stops
 * when the last circle's id cannot be parsed into a cursor.
 */
internal class AudioCircleViewModelFetchRsvpdAudioCirclesClosure(
    private val loadMore: Boolean,
    private val viewModel: AudioCircleViewModel,
    private val currentState: RsvpdAudioCirclesUIFlow
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (loadMore) {
            viewModel._rsvpdAudioCirclesUIFlow.update { it.copy(isLoadingMore = true, errorMessage = null) }
        } else {
            viewModel._rsvpdAudioCirclesUIFlow.update { it.copy(isLoading = true, errorMessage = null) }
        }
        val cursorId = if (loadMore) currentState.lastSeenId else null
        val cursorDate = if (loadMore) currentState.lastSeenDate else null
        val result = viewModel.rsvpdAudioCirclesUseCase(
            20,
            cursorId,
            cursorDate
        )

        when (result) {
            is ApiResult.Success -> {
                // Map raw scheduled -> AudioCircle
                val rawScheduledCircles = result.data.scheduled.map { dto ->
                    dto.toAudioCircle().copy(
                        scheduledDate = dto.scheduledStart ?: dto.createdAt
                    )
                }
                // The cursor comes from the raw last item. Its date is scheduledStart, falling
                // back to createdAt, which is the same rule used for each circle's scheduledDate.
                val rawLastDto = result.data.scheduled.lastOrNull()
                val rawLastId = rawLastDto?.id?.toIntOrNull()
                val newRsvpdCircles = rawScheduledCircles

                // Paging continues only if the server reports more and the last id parses. For
                // example, hasMoreScheduled true with a last id of "abc" gives false, while an
                // empty page keeps hasMoreData true and reuses the old cursors.
                viewModel._rsvpdAudioCirclesUIFlow.update {
                    it.copy(
                        data = if (loadMore) it.data + newRsvpdCircles else newRsvpdCircles,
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

            is ApiResult.Error -> viewModel._rsvpdAudioCirclesUIFlow.update {
                it.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    errorMessage = result.message
                )
            }
        }
    }
}
