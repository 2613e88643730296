package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import com.galbenia.dallalia.features.profile.ui.components.tabs.ProfileTabRow

/**
 * Tab row item. The selected index is read from the shared MutableIntState, so a tap here
 * recomposes every reader of that state.
 */
internal class ProfileContentProfileContentClosure19x4x1x3(
    private val tabs: List<String>,
    private val selectedTab: MutableIntState
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The inner lambda's index is the tapped tab and shadows the item index passed to invoke.
        ProfileTabRow(
            tabs = tabs,
            selectedTabIndex = getSelectedTab(selectedTab),
            onTabSelected = remember(selectedTab) { { index ->
                onTabSelected(
                    selectedTab,
                    index
                )
            } }
        )
    }
}
