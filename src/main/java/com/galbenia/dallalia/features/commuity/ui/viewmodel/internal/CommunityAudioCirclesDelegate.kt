/*
 * Loads a community's audio circles into the profile UI state. It runs two repository queries at
 * the same time: one with the ALL filter, and one with the SCHEDULED filter capped at 10 items.
 * fetchAudioCircles launches on the mutator's scope and drives the isLoadingAudioCircles flag,
 * while refreshFromOrchestrator suspends its caller and leaves that flag alone. Both wait for the
 * two results and then merge them in a single mutator.update. A result that is not
 * ApiResult.Success keeps the matching lists and hasMore flags as they were.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import androidx.compose.runtime.internal.StabilityInferred
import com.galbenia.dallalia.common.constants.CommunityAudioCircleFilter
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.CommunityAudioCirclesResponse
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileUiState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
internal class CommunityAudioCirclesDelegate(
    internal val audioCircleRepository: AudioCircleRepository,
    internal val mutator: CommunityProfileStateMutator,
    internal val communityId: Int
) {
    /**
     * Returns at once; the work runs in a coroutine on mutator.scope, and communityId is sent with
     * both requests.
     */
    fun fetchAudioCircles() {
        mutator.scope.launch {
            // This is its own update, made before either request starts, so observers see the
            // loading flag for the whole time the network calls take.
            mutator.update { it.copy(isLoadingAudioCircles = true) }

            // coroutineScope does not finish until both async children have completed, which keeps
            // the two requests tied to this launch.
            coroutineScope {
                val allCirclesDeferred = async {
                    audioCircleRepository.getCommunityAudioCircles(
                        communityId = communityId,
                        filter = CommunityAudioCircleFilter.ALL
                    )
                }
                // Only the scheduled query passes a limit; the ALL query uses whatever default the
                // repository applies.
                val scheduledDeferred = async {
                    audioCircleRepository.getCommunityAudioCircles(
                        communityId = communityId,
                        filter = CommunityAudioCircleFilter.SCHEDULED,
                        limit = 10
                    )
                }

                // Both requests are already running, so awaiting the ALL result first does not
                // make the scheduled request wait.
                val allResult = allCirclesDeferred.await()
                val scheduledResult = scheduledDeferred.await()
                // Both results go into one update, so the lists and the cleared loading flag
                // appear together.
                mutator.update { state -> buildFetchedState(allResult, scheduledResult, state) }
            }
        }
    }

    /** Replaces the circle lists with freshly loaded results, without touching the loading flag. */
    suspend fun refreshFromOrchestrator() {
        // Because this uses coroutineScope rather than launch, the caller stays suspended until
        // both requests finish and the update is applied.
        coroutineScope {
            val allDeferred = async(
                block = CommunityAllAudioCirclesRequest(this@CommunityAudioCirclesDelegate)
            )
            val scheduledDeferred = async(
                block = CommunityScheduledAudioCirclesRequest(this@CommunityAudioCirclesDelegate)
            )

            val allResult = allDeferred.await()
            val scheduledResult = scheduledDeferred.await()
            mutator.update { state -> applyRefreshResults(allResult, scheduledResult, state) }
        }
    }

    private fun buildFetchedState(
        allResult: ApiResult<CommunityAudioCirclesResponse>,
        scheduledResult: ApiResult<CommunityAudioCirclesResponse>,
        state: CommunityProfileUiState
    ): CommunityProfileUiState {
        // The flag is cleared whatever the outcome. For example, if ALL succeeds and SCHEDULED
        // fails, happeningNow and past are replaced, scheduledCircles keeps its old value, and
        // isLoadingAudioCircles becomes false.
        var s = state.copy(isLoadingAudioCircles = false)
        if (allResult is ApiResult.Success) {
            val group = allResult.data
            val happeningNow = group.happeningNow.map { it.toAudioCircle() }
            val past = group.past.map { it.toPastAudioCircle() }
            s = s.copy(
                happeningNow = happeningNow,
                pastAudioCircles = past,
                hasMoreHappeningNow = group.hasMoreHappeningNow,
                hasMorePastAudioCircles = group.hasMorePast
            )
        }
        if (scheduledResult is ApiResult.Success) {
            val scheduled = scheduledResult.data
            // A scheduled circle's start time is taken from scheduledStart when present and falls
            // back to createdAt, so scheduledDate is never left to the value toAudioCircle produced.
            val scheduledCircles = scheduled.scheduled.map { item ->
                item.toAudioCircle().copy(
                    scheduledDate = item.scheduledStart ?: item.createdAt
                )
            }
            // hasMoreScheduledCircles comes from the same response as the list, so the two always
            // describe the same page.
            s = s.copy(
                scheduledCircles = scheduledCircles,
                hasMoreScheduledCircles = scheduled.hasMoreScheduled
            )
        }
        return s
    }

    private fun applyRefreshResults(
        allResult: ApiResult<CommunityAudioCirclesResponse>,
        scheduledResult: ApiResult<CommunityAudioCirclesResponse>,
        state: CommunityProfileUiState
    ): CommunityProfileUiState {
        // Unlike buildFetchedState, this starts from the state as it is, leaving
        // isLoadingAudioCircles untouched.
        var s = state
        if (allResult is ApiResult.Success) {
            val group = allResult.data
            s = s.copy(
                happeningNow = group.happeningNow.map { it.toAudioCircle() },
                pastAudioCircles = group.past.map { it.toPastAudioCircle() },
                hasMoreHappeningNow = group.hasMoreHappeningNow,
                hasMorePastAudioCircles = group.hasMorePast
            )
        }
        if (scheduledResult is ApiResult.Success) {
            val scheduled = scheduledResult.data
            s = s.copy(
                scheduledCircles = scheduled.scheduled.map { item ->
                    item.toAudioCircle().copy(
                        scheduledDate = item.scheduledStart ?: item.createdAt
                    )
                },
                hasMoreScheduledCircles = scheduled.hasMoreScheduled
            )
        }
        // If both results failed, the incoming state is returned unchanged.
        return s
    }
}
