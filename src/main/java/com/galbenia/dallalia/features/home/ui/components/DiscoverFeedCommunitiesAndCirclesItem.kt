package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.TopCommunitiesWidget
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.home.ui.viewmodel.AudioCircleUIFlow
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Lazy list item with the top communities widget and the audio circle banner below it.
 */
internal class DiscoverFeedCommunitiesAndCirclesItem(
    private val communities: List<Community>,
    private val viewModel: HomeViewModel,
    private val audioCircles: List<AudioCircle>,
    private val onAudioCircleClick: (AudioCircle) -> Unit,
    private val audioCircleUIFlow: State<AudioCircleUIFlow>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // An empty community list hides the widget but the audio banner still renders.
        if (communities.isNotEmpty()) {
            TopCommunitiesWidget(
                communities = communities,
                onExploreClick = { navigateToTopCommunities(viewModel) },
                onCommunityClick = { community: Community -> navigateToCommunity(viewModel, community) }
            )
        }
        // Only the first three audio circles are shown in the banner
        AudioCircleBanner(
            Modifier.padding(top = 8.dp, bottom = 4.dp),
            audioCircles.take(3),
            audioCircleUIFlow.value.isLoading,
            { circle: AudioCircle -> forwardAudioCircleClick(onAudioCircleClick, circle) }
        )
    }

    private fun navigateToTopCommunities(viewModel: HomeViewModel) {
        // Null is passed as the argument, so no community is preselected on the top communities
        // screen.
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToTopCommunities(null))
    }

    private fun navigateToCommunity(viewModel: HomeViewModel, community: Community) {
        viewModel.onNavigationEvent(
            HomeNavigationEvent.NavigateToCommunityProfile(
                communityId = community.id
            )
        )
    }

    /**
     * Passes the tapped circle straight to the caller-supplied handler.
     */
    private fun forwardAudioCircleClick(onAudioCircleClick: (AudioCircle) -> Unit, circle: AudioCircle) {
        onAudioCircleClick(circle)
    }
}
