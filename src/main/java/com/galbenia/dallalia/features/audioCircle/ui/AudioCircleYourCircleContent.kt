/*
 * Renders the content of a pull-to-refresh box for the user's own circles. It shows either a
 * centred loading indicator or a scrolling column with sections for scheduled, RSVP'd and past
 * circles. The five State holders are read inside invoke, so a change to any of them recomposes
 * this content. The callbacks are passed unchanged to the section composables, which decide when
 * to fire them. The class is itself a composable function of BoxScope, so an instance can be
 * handed directly to the box as its content lambda.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.YourPastAudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.YourRsvpdAudioCircles
import com.galbenia.dallalia.features.audioCircle.ui.components.YourScheduledAudioCircles
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.RsvpdAudioCirclesUIFlow
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.ScheduledAudioCirclesUIFlow
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.YourPastAudioCirclesUIFlow

internal class AudioCircleYourCircleContent(
    private val yourPastAudioCirclesState: State<YourPastAudioCirclesUIFlow>,
    private val scheduledState: State<ScheduledAudioCirclesUIFlow>,
    private val rsvpdState: State<RsvpdAudioCirclesUIFlow>,
    private val isInitialLoad: State<Boolean>,
    private val isRefreshing: State<Boolean>,
    private val onStartRoom: (AudioCircle) -> Unit,
    private val onCircleClick: (Int) -> Unit,
    private val onViewAllScheduledCircles: () -> Unit,
    private val onJoinRequestsClick: (Int) -> Unit,
    private val onEditCircleClick: (Int) -> Unit,
    private val onCancelCircleClick: (Int) -> Unit,
    private val viewModel: AudioCircleViewModel,
    private val onViewAllRsvpdCircles: () -> Unit,
    private val onViewAllPastCircles: () -> Unit,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(pullToRefreshBoxScope: BoxScope) {
        // True only when all three lists are empty; a non-empty list in any one section keeps the
        // column visible during a refresh.
        val isAllEmpty =
            yourPastAudioCirclesState.value.data.isEmpty() &&
                scheduledState.value.data.isEmpty() &&
                rsvpdState.value.data.isEmpty()

        // The spinner replaces the sections on the first load, or on a refresh when there is
        // nothing yet to show. Example: refreshing while two scheduled circles are loaded keeps
        // the column, so the existing items stay on screen while new data arrives.
        if (isInitialLoad.value || (isRefreshing.value && isAllEmpty)) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                LoadingIndicator()
            }
        } else {
            // The column scrolls as a whole, with 16 dp at the top and between sections, and each
            // section receives its own isLoading flag rather than the screen-wide ones.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(
                            top = 16.dp,
                        )
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                YourScheduledAudioCircles(
                    scheduledCircles = scheduledState.value.data,
                    isLoading = scheduledState.value.isLoading,
                    onStartRoom = onStartRoom,
                    onCircleClick = onCircleClick,
                    onViewAllClick = onViewAllScheduledCircles,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    onEditClick = onEditCircleClick,
                    onCancelCircle = onCancelCircleClick,
                    onJoinRequestsClick = onJoinRequestsClick,
                )
                // A tapped RSVP'd circle opens like the scheduled ones.
                YourRsvpdAudioCircles(
                    rsvpdCircles = rsvpdState.value.data,
                    isLoading = rsvpdState.value.isLoading,
                    onCircleClick = onCircleClick,
                    onViewAllClick = onViewAllRsvpdCircles,
                    modifier = Modifier.padding(horizontal = 15.dp),
                )

                // Only the first five past circles are passed here, and take returns fewer if the
                // list is shorter; the rest are left to the view-all callback. Unlike the two
                // sections above, this one gets no horizontal padding.
                YourPastAudioCircle(
                    modifier = Modifier,
                    pastAudioCircles = yourPastAudioCirclesState.value.data.take(5),
                    isLoading = yourPastAudioCirclesState.value.isLoading,
                    onViewAllClick = onViewAllPastCircles,
                )
            }
        }
    }
}
