/*
 * Renders the discover screen body as a content lambda for a Box: either a centered loading
 * indicator filling the space, or a vertically scrolling column of sections. The sections appear
 * in this order: categories, live circles, circles near you, scheduled circles and past circles.
 * Each section reads its own State value inside the column, so a change to one state recomposes
 * the column that read it. Clicks are forwarded to the callbacks passed in, and RSVP taps go to
 * the view model.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.audioCircle.ui.components.CirclesNearYou
import com.galbenia.dallalia.features.audioCircle.ui.components.DiscoverScheduledAudioCircles
import com.galbenia.dallalia.features.audioCircle.ui.components.HappeningRightNow
import com.galbenia.dallalia.features.audioCircle.ui.components.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.CirclesNearYouUIFlow
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.DiscoverScheduledCirclesUIFlow
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCirclesUIFlow
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.PastAudioCirclesUIFlow
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.UIStateFlow
import com.galbenia.dallalia.features.home.ui.components.ExploreByCategory

/**
 * Content lambda for AudioCircleDiscoverScreen.
 */
internal class AudioCircleDiscoverContent(
    private val showFullScreenLoader: Boolean,
    private val onCategoryClick: (Category) -> Unit,
    private val onViewAllCategories: () -> Unit,
    private val onViewAllHappeningRightNow: () -> Unit,
    private val onCircleClick: (AudioCircle) -> Unit,
    private val onViewAllCirclesNearYou: () -> Unit,
    private val viewModel: AudioCircleViewModel,
    private val onViewAllScheduledCircles: () -> Unit,
    private val onViewAllPastCircles: () -> Unit,
    private val uiStateDelegate: State<UIStateFlow>,
    private val liveAudioCirclesStateDelegate: State<LiveAudioCirclesUIFlow>,
    private val circlesNearYouStateDelegate: State<CirclesNearYouUIFlow>,
    private val discoverScheduledStateDelegate: State<DiscoverScheduledCirclesUIFlow>,
    private val pastAudioCirclesStateDelegate: State<PastAudioCirclesUIFlow>
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The section states are read only in the else branch, so while the loader shows, this
        // composition does not depend on them.
        if (showFullScreenLoader) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxSize()
                    .padding(16.dp)
            ) {
                LoadingIndicator()
            }
        } else {
            // The spacedBy arrangement puts 16dp between sections but none after the last one; the
            // Spacer at the end supplies that bottom gap.
            Column(
                modifier = Modifier.fillMaxSize()
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(space = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val uiState = uiStateDelegate.value
                // take(5) caps the categories shown: eight interests give the first five, three
                // give all three, and an empty list gives an empty row.
                ExploreByCategory(
                    modifier = Modifier,
                    categories = uiState.interests.take(n = 5),
                    onCategoryClick = onCategoryClick,
                    onViewAllClick = onViewAllCategories
                )
                val liveCirclesState = liveAudioCirclesStateDelegate.value
                // Only the first three live circles are shown. The loading flag is passed as
                // hideEmptyCard, which ties the empty card's visibility to whether loading is in
                // progress.
                HappeningRightNow(
                    modifier = Modifier,
                    audioCircles = liveCirclesState.data.take(n = 3),
                    hideEmptyCard = liveCirclesState.isLoading,
                    onHeaderClick = onViewAllHappeningRightNow,
                    onCircleClick = { circle: AudioCircle ->
                        onCircleClick(circle)
                    }
                )
                val nearYouState = circlesNearYouStateDelegate.value
                // Circles near you are capped at five, and their loading flag likewise controls
                // the empty state.
                CirclesNearYou(
                    modifier = Modifier,
                    audioCircles = nearYouState.data.take(n = 5),
                    hideEmptyState = nearYouState.isLoading,
                    onHeaderClick = onViewAllCirclesNearYou,
                    onCircleClick = { circle: AudioCircle ->
                        onCircleClick(circle)
                    }
                )
                val scheduledState = discoverScheduledStateDelegate.value
                // Unlike the other lists, the scheduled circles are passed uncapped, and this
                // component reports clicks by id rather than by AudioCircle.
                DiscoverScheduledAudioCircles(
                    scheduledCircles = scheduledState.data,
                    hideEmptyState = scheduledState.isLoading,
                    onCircleClick = { circleId: Int ->
                        // Only the id is known here; the rest of the circle keeps its defaults
                        onCircleClick(AudioCircle(id = circleId))
                    },
                    onRsvpClick = { circleId: Int ->
                        viewModel.rsvpCircle(circleId = circleId)
                    },
                    onViewAllClick = onViewAllScheduledCircles
                )
                val pastCirclesState = pastAudioCirclesStateDelegate.value
                // Only two past circles are shown, and the section's single action opens the full
                // past-circles list.
                PastAudioCircle(
                    modifier = Modifier,
                    pastAudioCircles = pastCirclesState.data.take(n = 2),
                    hideEmptyCard = pastCirclesState.isLoading,
                    onAction = onViewAllPastCircles
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
