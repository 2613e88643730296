/*
 * Loads one page of the user's past audio circles into the view model's shared state flow. It
 * first marks loading: a load-more only sets isLoadingMore, while a fresh load clears the cursor
 * and error and resets hasMoreData. It then asks the use case for 20 items and passes the cursor
 * only on load-more. Success replaces or appends the data and moves the cursor forward, and an
 * error clears both loading flags and stores the message.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class AudioCircleViewModelFetchYourPastAudioCirclesClosure(
    private val loadMore: Boolean,
    private val model: AudioCircleViewModel,
    private val currentState: YourPastAudioCirclesUIFlow
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._yourPastAudioCirclesUIFlow.update {
            if (loadMore) it.copy(isLoadingMore = true)
            else it.copy(
                isLoading = true,
                hasMoreData = true,
                lastSeenId = null,
                lastSeenDate = null,
                errorMessage = null
            )
        }
        // The cursor comes from the currentState snapshot, not from the flow updated just above.
        when (val result = model.pastParticipatedAudioCircleUseCase(
            pageSize = 20,
            lastSeenId = if (loadMore) currentState.lastSeenId else null,
            lastSeenDate = if (loadMore) currentState.lastSeenDate else null
        )) {
            is ApiResult.Success -> {
                val response = result.data
                val list = response.audioCircles.orEmpty()
                // On an empty page lastItem is null, so the cursor keeps its old values, and a
                // non-numeric id also keeps the old lastSeenId.
                val lastItem = list.lastOrNull()
                model._yourPastAudioCirclesUIFlow.update { current ->
                    current.copy(
                        data = if (loadMore) current.data + list else list,
                        isLoading = false,
                        isLoadingMore = false,
                        hasMoreData = response.hasMoreData,
                        lastSeenId = lastItem?.id?.toIntOrNull() ?: current.lastSeenId,
                        lastSeenDate = lastItem?.startedAt ?: current.lastSeenDate
                    )
                }
            }

            is ApiResult.Error -> {
                model._yourPastAudioCirclesUIFlow.update {
                    it.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        errorMessage = result.message
                    )
                }
            }
        }
    }
}
