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
 * Vertical list widget to display communities the user moderates.
 * Renders nothing when the list is empty.
 *
 * @param moderatedCommunities List of community objects to display
 * @param onCommunityClick Callback when a community card is clicked
 * @param modifier Modifier for the Column container
 */
@Composable
fun ModeratedByYouWidget(
    moderatedCommunities: List<Community>,
    onCommunityClick: (Community) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // With no moderated communities nothing is emitted, header included, so no empty section or
    // caller padding shows.
    if (moderatedCommunities.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier.fillMaxWidth()
        ) {
            FeedHeaderWidget(
                title = stringResource(R.string.moderated_by_you),
                icon = R.drawable.ic_moderated_badge
            )
            // A fresh Modifier keeps the caller's modifier on the outer Column only. The 8dp top
            // padding separates cards from the header; spacedBy adds 12dp only between cards.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            ) {
                // All cards are composed eagerly, one per community, in list order.
                moderatedCommunities.forEach { community ->
                    YourCommunityCard(
                        community = community,
                        onClick = onCommunityClick
                    )
                }
            }
        }
    }
}
