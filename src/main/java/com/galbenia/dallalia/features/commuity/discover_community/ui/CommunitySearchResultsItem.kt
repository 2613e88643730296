package com.galbenia.dallalia.features.commuity.discover_community.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galbenia.dallalia.common.components.CommunityWidget
import com.galbenia.dallalia.entity.Community

class CommunitySearchResultsItem(
    private val items: List<Any?>,
    private val onJoinCommunity: (Community) -> Unit,
    private val onCommunityClick: (Community) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every item must be a non-null Community, or the cast throws.
        val communityData = items[index] as Community
        CommunityWidget(
            communityData,
            onJoinCommunity,
            onCommunityClick
        )
    }
}
