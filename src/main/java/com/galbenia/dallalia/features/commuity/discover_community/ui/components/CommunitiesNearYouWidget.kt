/*
 * Renders a nearby-communities section: a header with a view-all action, then either an
 * empty-state card or a horizontally scrolling row of community cards. The caller supplies the
 * list and both click callbacks and holds all state, and each card hands its own community back
 * through onCommunityClick.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.audioCircle.ui.components.AudioCircleEmptyCard

/**
 * Caps how many cards the row shows, so a list of 8 communities renders only its first 5 and the
 * rest are reached through the view-all action.
 */
private const val MAX_VISIBLE_ITEMS = 5

@Composable
fun CommunitiesNearYouWidget(
    communities: List<Community>,
    onViewAllClick: () -> Unit,
    onCommunityClick: (Community) -> Unit,
    hideEmptyState: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The empty card appears only when the list is empty and the caller has not set
    // hideEmptyState. With hideEmptyState true and an empty list, the else branch runs and renders
    // a row with no cards.
    val showEmptyState = !hideEmptyState && communities.isEmpty()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header receives null in place of the view-all callback whenever the empty card is
        // showing, so that action is not wired to onViewAllClick when there is nothing to list.
        FeedHeaderWidget(
            title = stringResource(R.string.communities_near_you),
            buttonText = stringResource(R.string.view_all),
            icon = R.drawable.ic_map_pin,
            onButtonClick = if (showEmptyState) null else onViewAllClick
        )

        if (showEmptyState) {
            AudioCircleEmptyCard(
                title = stringResource(R.string.no_communities_near_you_title),
                description = stringResource(R.string.no_communities_near_you_description),
                modifier = Modifier.padding(top = 4.dp)
            )
        } else {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // take returns the whole list when it holds fewer than five items, so a short list
                // needs no special case.
                val visibleCommunities = communities.take(MAX_VISIBLE_ITEMS)

                items(
                    items = visibleCommunities
                ) { community ->
                    val isLocked = community.isPrivate && !community.isAlreadyFollowing
                    // A card is locked only for a private community the user does not already
                    // follow. A public community, or a private one already followed, is shown
                    // unlocked.
                    NearYouCommunityCard(
                        community = community,
                        onClick = onCommunityClick,
                        modifier = Modifier
                            .width(185.dp)
                            .height(122.dp),
                        isLocked = isLocked
                    )
                }
            }
        }
    }
}
