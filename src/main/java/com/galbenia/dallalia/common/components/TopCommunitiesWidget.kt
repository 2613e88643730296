package com.galbenia.dallalia.common.components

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
import com.galbenia.dallalia.R
import com.galbenia.dallalia.entity.Community

/**
 * The home feed's top communities: a header that opens the full list, then a row of community
 * cards. A card opens its community, where it can be joined.
 */
@Composable
fun TopCommunitiesWidget(
    communities: List<Community>,
    onExploreClick: () -> Unit,
    onCommunityClick: (Community) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        FeedHeaderWidget(
            title = stringResource(R.string.top_communities),
            icon = R.drawable.ic_community_users,
            onButtonClick = onExploreClick,
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(communities, key = { it.id }) { community ->
                CommunityWidget(
                    community = community,
                    onJoinCommunity = onCommunityClick,
                    onCommunityClick = onCommunityClick,
                )
            }
        }
    }
}
