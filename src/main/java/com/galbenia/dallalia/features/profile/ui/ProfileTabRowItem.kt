package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.CommunityTabRow

/**
 * Tab row item. The selected index is read from the shared MutableIntState, so a tap here
 * recomposes every reader of that state.
 */
internal class ProfileTabRowItem(
    private val tabs: List<String>,
    private val selectedTab: MutableIntState
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        CommunityTabRow(
            tabs = tabs,
            selectedIndex = selectedTab.intValue,
            onTabSelected = { index -> selectedTab.intValue = index }
        )
    }
}
