/*
 * Composable screen that collects the discover lists, interests state and loading flags from the
 * view model as Compose state and passes them, with the click callbacks, to the discover content
 * inside a pull-to-refresh box. The initial load starts once, when the composable first enters
 * composition, and later lifecycle resumes trigger a refresh. A remembered flag records whether
 * the first resume has been seen, so that resume does not repeat the initial load.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
fun AudioCircleDiscoverScreen(
    model: AudioCircleViewModel = hiltViewModel(),
    onPastClick: () -> Unit = {},
    onLiveClick: () -> Unit = {},
    onNearYouClick: () -> Unit = {},
    onScheduledClick: () -> Unit = {},
    onDiscoverClick: () -> Unit = {},
    onCategoryClick: (Category) -> Unit = {},
    onCircleClick: (AudioCircle) -> Unit = {},
) {
    // The State holders, not their values, go to the content, so the values are read there rather
    // than in this function.
    val pastCircles = model.pastAudioCirclesUIFlow.collectAsState()
    val liveCircles = model.liveAudioCirclesUIFlow.collectAsState()
    val circlesNearYou = model.circlesNearYouUIFlow.collectAsState()
    val scheduledCircles = model.discoverScheduledCirclesUIFlow.collectAsState()
    val uiState = model.uiState.collectAsState()
    val isDiscoverRefreshing = model.isDiscoverRefreshing.collectAsState()
    val isDiscoverInitialLoad = model.discoverInitialLoad.collectAsState()

    // The Unit key means this runs when the composable enters composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadDiscoverInitial()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // This is remembered across recompositions but resets to false if the screen leaves
    // composition and comes back.
    var isFirstResume by remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        // The first ON_RESUME only arms the flag; later resumes refresh the discover data.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (isFirstResume) {
                    model.refreshDiscoverData()
                } else {
                    isFirstResume = true
                }
            }
        }
        // A newly added observer receives the events up to the current lifecycle state, so an
        // already resumed owner sends ON_RESUME at once; that one is skipped because the initial
        // load covers it.
        lifecycleOwner.lifecycle.addObserver(observer)
        // As the block's last expression, this value is the effect's dispose result; the effect
        // runs again whenever lifecycleOwner changes.
        AudioCircleDiscoverLifecycleObserverDisposer(
            lifecycleOwner,
            observer,
        )
    }

    // During a refresh where all five collections are empty, the full loading state shows; if any
    // one has items, only the pull-to-refresh indicator appears.
    val showLoading =
        isDiscoverInitialLoad.value ||
            (
                isDiscoverRefreshing.value &&
                    uiState.value.interests.isEmpty() &&
                    pastCircles.value.data.isEmpty() &&
                    liveCircles.value.data.isEmpty() &&
                    circlesNearYou.value.data.isEmpty() &&
                    scheduledCircles.value.data.isEmpty()
            )

    // AudioCircleDiscoverContent returns a function of the box's scope, which is called here with
    // this.
    PullToRefreshBox(
        isRefreshing = isDiscoverRefreshing.value,
        onRefresh = { model.onRefreshDiscover() },
        modifier = Modifier.fillMaxSize(),
        content = { AudioCircleDiscoverContent(
            showLoading,
            onCategoryClick,
            onScheduledClick,
            onLiveClick,
            onCircleClick,
            onNearYouClick,
            model,
            onDiscoverClick,
            onPastClick,
            uiState,
            liveCircles,
            circlesNearYou,
            scheduledCircles,
            pastCircles,
        )(this) },
    )
}
