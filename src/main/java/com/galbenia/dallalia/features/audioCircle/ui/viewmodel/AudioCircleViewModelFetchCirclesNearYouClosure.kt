/*
 * Loads a page of circles near you and merges it into the view model's near-you state flow,
 * replacing the list on a fresh load and appending to it on load-more. It first sets a loading
 * flag, then calls the use case with a cursor taken from the state captured at construction. On
 * success, items pass through reconcilePendingStatus before the list, hasMoreData and cursor are
 * stored; on failure, only the error message is stored.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class AudioCircleViewModelFetchCirclesNearYouClosure(
    private val loadMore: Boolean,
    private val model: AudioCircleViewModel,
    private val currentState: CirclesNearYouUIFlow
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (loadMore) {
            model._circlesNearYouUIFlow.update { it.copy(isLoadingMore = true) }
        } else {
            // Only a fresh load clears errorMessage; a load-more keeps any earlier error visible.
            model._circlesNearYouUIFlow.update { it.copy(isLoading = true, errorMessage = null) }
        }
        // The cursor comes from currentState, captured when the closure was built, and a first
        // page sends null for both id and date.
        when (val result = model.circlesNearYouUseCase(
            pageSize = 20,
            lastSeenId = if (loadMore) currentState.lastSeenId else null,
            lastSeenDate = if (loadMore) currentState.lastSeenDate else null
        )) {
            is ApiResult.Success -> {
                val data: AudioCircleResponse = result.data
                val freshList: List<AudioCircle> = model.reconcilePendingStatus(data.data ?: emptyList())
                // On an empty page lastItem is null, so the previous cursor is kept below.
                val lastItem = freshList.lastOrNull()
                model._circlesNearYouUIFlow.update { state ->
                    val finalList: List<AudioCircle> = if (loadMore) state.data + freshList else freshList
                    state.copy(
                        data = finalList,
                        isLoading = false,
                        isLoadingMore = false,
                        hasMoreData = data.hasMoreData,
                        lastSeenId = lastItem?.id ?: state.lastSeenId,
                        lastSeenDate = lastItem?.createdAt ?: state.lastSeenDate
                    )
                }
            }

            is ApiResult.Error -> {
                model._circlesNearYouUIFlow.update { it.copy(isLoading = false, isLoadingMore = false, errorMessage = result.message) }
            }
        }
    }
}
