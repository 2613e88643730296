/*
 * Loads a page of live audio circles into the view model's live state flow, replacing the list on
 * a first load and appending on load-more. It sets a loading flag, then calls
 * liveAudioCircleUseCase for twenty items using the cursor from the captured state. On success, it
 * reconciles pending status on the results and stores the list, hasMoreData and the new cursor. On
 * failure, it stores the error message.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class AudioCircleViewModelFetchLiveAudioCirclesClosure(
    private val loadMore: Boolean,
    private val model: AudioCircleViewModel,
    private val currentState: LiveAudioCirclesUIFlow
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (loadMore) {
            // Load-more leaves any existing errorMessage in place; only a fresh load clears it.
            model._liveAudioCirclesUIFlow.update { it.copy(isLoadingMore = true) }
        } else {
            model._liveAudioCirclesUIFlow.update { it.copy(isLoading = true, errorMessage = null) }
        }
        when (val apiResult = model.liveAudioCircleUseCase(
            pageSize = 20,
            lastSeenId = if (loadMore) currentState.lastSeenId else null,
            lastSeenDate = if (loadMore) currentState.lastSeenDate else null
        )) {
            is ApiResult.Success -> {
                val data: AudioCircleResponse = apiResult.data
                val freshList: List<AudioCircle> = model.reconcilePendingStatus(data.data ?: emptyList())
                val lastItem = freshList.lastOrNull()
                model._liveAudioCirclesUIFlow.update { state ->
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
                // Both loading flags are cleared, so neither indicator stays on, whichever kind of
                // load failed.
                model._liveAudioCirclesUIFlow.update { it.copy(isLoading = false, isLoadingMore = false, errorMessage = apiResult.message) }
            }
        }
    }
}
