package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.entity.Community

/**
 * Vertical list widget to display communities the user has joined.
 * Renders nothing when the list is empty.
 *
 * @param joinedCommunities List of community objects to display
 * @param onCommunityClick Callback when a community card is clicked
 * @param modifier Modifier for the Column container
 */
@Composable
fun JoinedCommunitiesWidget(
    joinedCommunities: List<Community>,
    onCommunityClick: (Community) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // An empty list emits nothing, not even the header, so the caller's modifier and any padding
    // on it take no space.
    if (joinedCommunities.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier.fillMaxWidth()
        ) {
            FeedHeaderWidget(
                title = stringResource(R.string.joined_communities),
                icon = R.drawable.ic_category
            )
            // Uses a fresh Modifier so the caller's modifier applies only once, on the outer
            // Column. Gaps fall only between cards: three cards get two 12dp gaps.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            ) {
                // Every card is composed at once, with no lazy loading and no keys.
                joinedCommunities.forEach { community ->
                    YourCommunityCard(
                        community = community,
                        onClick = onCommunityClick
                    )
                }
            }
        }
    }
}
