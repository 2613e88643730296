package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.NearYouCommunityCard

internal class AllTabCommunitiesRowItem(
    private val communities: List<Community>,
    private val onCommunityClick: (Community) -> Unit,
    private val onJoinCommunity: (Community) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    private fun addCommunityItems(
        items: List<Community>,
        onClick: (Community) -> Unit,
        onJoin: (Community) -> Unit,
        scope: LazyListScope
    ) {
        // Only the first five communities are shown in the row
        val itemsToShow = items.take(5)
        // The key joins position and id, so two entries with the same id in the first five still
        // get distinct keys.
        val allTabKey: (Int, Community) -> Any = { index, item -> "all_community_${index}_${item.id}" }
        scope.itemsIndexed(itemsToShow, key = allTabKey) { _, community ->
            val isLockCommunity = community.isPrivate && !community.isAlreadyFollowing
            val isAlreadyFollowed = community.isAlreadyFollowing

            NearYouCommunityCard(
                community,
                onClick,
                Modifier
                    .width(185.dp)
                    .height(122.dp),
                isLockCommunity,
                false,
                isAlreadyFollowed,
                remember(onJoin, community) {
                    CommunityJoinAction(onJoinCommunity = onJoin, community = community)
                }
            )
        }
    }

    @Composable
    override fun invoke(scope: LazyItemScope) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = remember(communities, onCommunityClick, onJoinCommunity) {
                { scope: LazyListScope ->
                    addCommunityItems(
                        items = communities,
                        onClick = onCommunityClick,
                        onJoin = onJoinCommunity,
                        scope = scope
                    )
                }
            }
        )
    }
}
