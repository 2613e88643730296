/*
 * Fetches discover scheduled circles and merges them into the view model's discover state flow,
 * replacing the list on a fresh load and appending on load-more. Each DTO is mapped to an
 * AudioCircle whose scheduledDate falls back to createdAt. The next cursor comes from the raw
 * response's last item. hasMoreData is forced off when that item's id cannot be parsed as an Int.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads discover scheduled circles, ten per page, paging from the currentState
 * cursor.
 */
internal class AudioCircleViewModelFetchDiscoverScheduledCirclesClosure(
    private val loadMore: Boolean,
    private val model: AudioCircleViewModel,
    private val currentState: DiscoverScheduledCirclesUIFlow
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (loadMore) {
            // Both branches clear errorMessage, so retrying through load-more also hides a
            // previous error.
            model._discoverScheduledCirclesUIFlow.update { it.copy(isLoadingMore = true, errorMessage = null) }
        } else {
            model._discoverScheduledCirclesUIFlow.update { it.copy(isLoading = true, errorMessage = null) }
        }

        when (val result = model.getDiscoverScheduledCirclesUseCase(
            pageSize = 10,
            lastSeenId = if (loadMore) currentState.lastSeenId else null,
            lastSeenDate = if (loadMore) currentState.lastSeenDate else null,
        )) {
            is ApiResult.Success -> {
                val response = result.data
                // Each item's scheduledDate is its scheduledStart, or its createdAt when no start
                // is set.
                val freshList: List<AudioCircle> = response.data.map { dto ->
                    dto.toAudioCircle().copy(scheduledDate = dto.scheduledStart ?: dto.createdAt)
                }
                val lastApiItem = response.data.lastOrNull()
                // The cursor id is an Int; if the last item's id doesn't parse, pagination stops.
                val safeOffsetId = lastApiItem?.id?.toIntOrNull()
                // Example: if the server says more data exists and the last id is "42", paging
                // continues; if the last id is "abc", hasMore becomes false. An empty page keeps
                // the server's flag.
                val hasMore = response.hasMoreData && (lastApiItem == null || safeOffsetId != null)
                if (lastApiItem != null && safeOffsetId == null) {
                    Log.w("DiscoverScheduled", "Unparseable circle id '${lastApiItem.id}' — stopping pagination")
                }
                model._discoverScheduledCirclesUIFlow.update { state ->
                    val finalList: List<AudioCircle> = if (loadMore) state.data + freshList else freshList
                    state.copy(
                        data = finalList,
                        isLoading = false,
                        isLoadingMore = false,
                        hasMoreData = hasMore,
                        lastSeenId = safeOffsetId ?: state.lastSeenId,
                        lastSeenDate = lastApiItem?.scheduledStart ?: lastApiItem?.createdAt ?: state.lastSeenDate,
                    )
                }
            }

            is ApiResult.Error -> {
                model._discoverScheduledCirclesUIFlow.update {
                    it.copy(isLoading = false, isLoadingMore = false, errorMessage = result.message)
                }
            }
        }
    }
}
