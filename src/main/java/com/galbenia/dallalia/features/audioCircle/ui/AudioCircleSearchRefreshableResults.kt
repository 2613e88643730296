/*
 * Renders the search results inside a box by reading the latest search UI state and deciding, for
 * each section, whether a View all action is shown. It then builds remembered callbacks and hands
 * everything to SectionedSearchResults. Taps go to the guest action for guests and to the view
 * model otherwise. View all callbacks forward the submitted query to the matching navigation
 * callback. Because invoke reads uiState.value during composition, any change to that state
 * recomposes it with fresh lists and flags.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchUiState
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel

/**
 * The callbacks and view model are fixed for the instance, but uiState is a holder that is read on
 * every call, so each recomposition sees the current results rather than a snapshot taken at
 * construction.
 */
internal class AudioCircleSearchRefreshableResults(
    private val submittedQuery: String,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val viewModel: AudioCircleSearchViewModel,
    private val onViewAllLive: (String) -> Unit,
    private val onViewAllScheduled: (String) -> Unit,
    private val onViewAllPast: (String) -> Unit,
    private val onNavigateToJoinRequests: (Int) -> Unit,
    private val uiState: State<AudioCircleSearchUiState>
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        val submitted = submittedQuery
        val live = uiState.value.liveCircles
        val scheduled = uiState.value.scheduledCircles
        val past = uiState.value.pastCircles
        // "View all" is offered when the server has more results than are currently loaded
        val showViewAllLive = uiState.value.liveHasMore || uiState.value.liveTotal > uiState.value.liveCircles.size
        // For example, scheduledHasMore false with scheduledTotal 8 and 5 loaded gives true, while
        // a total of 5 with 5 loaded gives false.
        val showViewAllScheduled = uiState.value.scheduledHasMore || uiState.value.scheduledTotal > uiState.value.scheduledCircles.size
        val showViewAllPast = uiState.value.pastHasMore || uiState.value.pastTotal > uiState.value.pastCircles.size
        // isGuest is a key, so when it changes the lambda is rebuilt; without that key the stale
        // branch would keep running.
        val onCircleClick: (AudioCircle) -> Unit = remember(isGuest, onGuestAction, viewModel) {
            { circle: AudioCircle ->
                if (isGuest) onGuestAction() else viewModel.onCircleTapped(circle)
            }
        }
        val onRsvp: (Int) -> Unit = remember(viewModel) {
            { circleId: Int ->
                viewModel.rsvpCircle(circleId)
            }
        }
        // Keyed on submittedQuery, so View all forwards the query these results belong to and not
        // one captured on an earlier composition.
        val onViewAllLiveClick: () -> Unit = remember(onViewAllLive, submittedQuery) {
            { onViewAllLive(submittedQuery) }
        }
        val onViewAllScheduledClick: () -> Unit = remember(onViewAllScheduled, submittedQuery) {
            { onViewAllScheduled(submittedQuery) }
        }
        val onViewAllPastClick: () -> Unit = remember(onViewAllPast, submittedQuery) {
            { onViewAllPast(submittedQuery) }
        }
        val onCancelCircle: (Int) -> Unit = remember(viewModel) {
            { circleId: Int ->
                viewModel.requestCancelCircle(circleId)
            }
        }
        SectionedSearchResults(
            submittedQuery = submitted,
            liveCircles = live,
            scheduledCircles = scheduled,
            pastCircles = past,
            showViewAllLive = showViewAllLive,
            showViewAllScheduled = showViewAllScheduled,
            showViewAllPast = showViewAllPast,
            onCircleClick = onCircleClick,
            onRsvp = onRsvp,
            onViewAllLive = onViewAllLiveClick,
            onViewAllScheduled = onViewAllScheduledClick,
            onViewAllPast = onViewAllPastClick,
            onNavigateToJoinRequests = onNavigateToJoinRequests,
            onCancelRequest = onCancelCircle
        )
    }
}
