package com.galbenia.dallalia.features.commuity.discover_community.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galbenia.dallalia.common.components.CommunityWidget
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel

/**
 * Draws one category row. Join goes through the view model, and a tap goes to the caller's
 * handler.
 */
class CategoryCommunitiesRowItem(
    private val items: List<Any?>,
    private val viewModel: CategoryCommunitiesViewModel,
    private val onCommunityClick: (Community) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every item must be a non-null Community. A null item or any other type throws here.
        val community = items[index] as Community
        CommunityWidget(
            community,
            { viewModel.joinCommunity(it) },
            { onCommunityClick(it) }
        )
    }
}
