/*
 * Shows a header with a view-all button above a horizontally scrolling row of trending community
 * cards, or nothing at all when the list is empty. The header button calls onViewAllClick, and
 * each card hands its Community to onCommunityClick.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.entity.Community

@Composable
fun TrendingCommunitiesWidget(
    trendingCommunities: List<Community>,
    onViewAllClick: () -> Unit,
    onCommunityClick: (Community) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning before the Column is emitted draws nothing, so an empty list never shows a header
    // without any cards.
    if (trendingCommunities.isEmpty()) return

    Column(modifier = modifier.fillMaxWidth()) {
        FeedHeaderWidget(
            title = stringResource(AppResources.string.trending_communities),
            buttonText = stringResource(AppResources.string.view_all),
            icon = AppResources.drawable.ic_trending,
            onButtonClick = onViewAllClick
        )

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Only the leading entries are shown, in list order: eight communities produce cards
            // for the first five, and three produce all three.
            trendingCommunities.take(MAX_VISIBLE_ITEMS).let { items ->
                items(items) { community ->
                    TrendingCommunityCard(
                        community = community,
                        onClick = onCommunityClick
                    )
                }
            }
        }
    }
}

/**
 * This is the cap read by take above. Raising it adds cards to the row without other changes.
 */
private const val MAX_VISIBLE_ITEMS = 5
