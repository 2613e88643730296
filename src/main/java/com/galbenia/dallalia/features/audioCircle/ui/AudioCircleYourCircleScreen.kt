/*
 * Builds the "your circles" screen. It subscribes to the view model's past, scheduled and RSVP'd
 * circle flows and to two loading flags, starts the first load, and shows the content inside a
 * pull-to-refresh container. Each flow becomes Compose State, so a new emission recomposes
 * whatever reads it. A pull gesture calls the view model's refresh handler, and the refreshing
 * flag it exposes drives the spinner. The small unwrap helpers return the current value of such
 * State holders.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.RsvpdAudioCirclesUIFlow
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.ScheduledAudioCirclesUIFlow
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.YourPastAudioCirclesUIFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioCircleYourCircleScreen(
    model: AudioCircleViewModel = hiltViewModel(),
    onAction: () -> Unit = {},
    onAction1: () -> Unit = {},
    onAction2: () -> Unit = {},
    onCircleClick: (AudioCircle) -> Unit = {},
    onIndex0: (Int) -> Unit = {},
    onIndex1: (Int) -> Unit = {},
    onIndex2: (Int) -> Unit = {},
    onIndex3: (Int) -> Unit = {},
) {
    // The State holders themselves, not snapshots of their values, are passed to the content
    // below, so the content keeps seeing later emissions.
    val yourPastAudioCirclesUIFlowState = model.yourPastAudioCirclesUIFlow.collectAsState()
    val scheduledAudioCirclesUIFlowState = model.scheduledAudioCirclesUIFlow.collectAsState()
    val rsvpdAudioCirclesUIFlowState = model.rsvpdAudioCirclesUIFlow.collectAsState()
    val isYourCirclesRefreshingState = model.isYourCirclesRefreshing.collectAsState()
    val yourCirclesInitialLoadState = model.yourCirclesInitialLoad.collectAsState()

    // Keyed on Unit, this effect runs once when the screen enters composition, not on each
    // recomposition. Leaving and re-entering composition starts it again.
    LaunchedEffect(Unit) {
        model.loadYourCirclesInitial()
    }

    // Reading the refreshing flag here makes this function recompose whenever the flag flips. The
    // content arguments are positional, so their order must match the content function's
    // parameters. The lambda that function returns is invoked with the box's BoxScope as its
    // receiver.
    PullToRefreshBox(
        isRefreshing = unwrapRefreshing(isYourCirclesRefreshingState),
        onRefresh = model::onRefreshYourCircles,
        modifier = Modifier.fillMaxSize(),
        content = { AudioCircleYourCircleContent(
            yourPastAudioCirclesUIFlowState,
            scheduledAudioCirclesUIFlowState,
            rsvpdAudioCirclesUIFlowState,
            yourCirclesInitialLoadState,
            isYourCirclesRefreshingState,
            onCircleClick,
            onIndex0,
            onAction1,
            onIndex2,
            onIndex1,
            onIndex3,
            model,
            onAction2,
            onAction,
        )(this) },
    )
}

/**
 * Each helper returns the holder's current value, and a read inside a composable subscribes that
 * caller to later changes.
 */
internal fun unwrapYourPastFlow(state: State<YourPastAudioCirclesUIFlow>): YourPastAudioCirclesUIFlow = state.value

internal fun unwrapScheduledFlow(state: State<ScheduledAudioCirclesUIFlow>): ScheduledAudioCirclesUIFlow = state.value

internal fun unwrapRsvpdFlow(state: State<RsvpdAudioCirclesUIFlow>): RsvpdAudioCirclesUIFlow = state.value

internal fun unwrapRefreshing(state: State<Boolean>): Boolean = state.value

internal fun unwrapInitialLoad(state: State<Boolean>): Boolean = state.value
