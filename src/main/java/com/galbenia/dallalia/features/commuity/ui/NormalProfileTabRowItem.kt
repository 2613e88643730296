package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.galbenia.dallalia.common.components.CommunityTabRow

/**
 * Sticky header item for the tab row. The selected index lives in a state owned by the caller.
 */
internal class NormalProfileTabRowItem(
    private val tabs: List<String>,
    private val selectedTabState: MutableIntState,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, headerIndex: Int) {
        // Choosing a tab writes into the shared state, which recomposes every reader of that
        // state, not just this row.
        CommunityTabRow(
            tabs = tabs,
            selectedIndex = selectedTabState.intValue,
            onTabSelected = { index ->
                selectedTabState.intValue = index
            },
        )
    }
}
