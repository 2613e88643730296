package com.galbenia.dallalia.features.communities_onboarding.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.Dp
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Item content of the communities row: the card of the community at the index, full size while it
 * rests in the middle of the row and slightly smaller otherwise or while the row scrolls.
 */
internal class CommunitiesOnboardingRowItem(
    private val communities: List<Community>,
    private val isScrolling: Boolean,
    private val joinedCommunityIds: Set<Int>,
    private val onJoinClick: (Community) -> Unit,
    private val onCardClick: (Community) -> Unit,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val centeredIndex: State<Int>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val community = communities[index]
        val scale by animateFloatAsState(if (!isScrolling && index == centeredIndex.value) 1f else 0.9f)
        CommunityCard(
            community = community,
            isJoined = community.id in joinedCommunityIds,
            onJoinClick = CommunitiesOnboardingJoinClickHandler(onJoinClick, community),
            onCardClick = CommunitiesOnboardingCardClickHandler(onCardClick, community),
            modifier = Modifier.width(cardWidth).height(cardHeight).scale(scale),
        )
    }
}
