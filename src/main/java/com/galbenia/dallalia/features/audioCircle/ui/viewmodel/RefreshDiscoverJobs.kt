/*
 * Starts the Discover refresh as concurrent coroutines in the given scope, in launch order: each
 * section refresh, then the circles-near-you first page, then the scheduled-circles fetch.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Each section refresh runs in its own child job, launched before the circles-near-you request.
internal fun AudioCircleViewModel.refreshDiscoverJobs(
    scope: CoroutineScope,
    vararg sectionRefreshes: suspend CoroutineScope.() -> Unit,
): Job {
    sectionRefreshes.forEach { scope.launch(block = it) }
    scope.launch {
        // Requests a page of 20 with both cursor arguments null.
        when (val result = circlesNearYouUseCase(20, null, null)) {
            is ApiResult.Success -> {
                // Success data is cast to AudioCircleResponse, and any other type throws
                // ClassCastException.
                val response = result.data as AudioCircleResponse
                val nearYouCircles = reconcilePendingStatus(response.data ?: emptyList())
                // The last circle becomes the paging cursor, so an empty list stores null
                // lastDocId and lastCreatedAtMillis.
                val cursor = nearYouCircles.lastOrNull()
                _circlesNearYouUIFlow.update { currentState ->
                    currentState.copy(
                        audioCircles = nearYouCircles,
                        hasMoreData = response.hasMoreData,
                        lastDocId = cursor?.id,
                        lastCreatedAtMillis = cursor?.createdAt
                    )
                }
            }
            is ApiResult.Error -> {
                // Only the error is set, and circles already in state are kept.
                _circlesNearYouUIFlow.update { currentState ->
                    currentState.copy(
                        error = result.message
                    )
                }
            }
        }
    }
    // Only this job is returned, so cancelling or joining it does not cancel or wait for the other
    // launches.
    return scope.launch { fetchDiscoverScheduledCircles() }
}
