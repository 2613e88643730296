package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.galbenia.dallalia.common.components.CommunityTabRow

/**
 * Tab row item whose selection lives in the caller's MutableIntState, so the chosen tab survives
 * this item being recomposed.
 */
internal class ModeratorProfileTabRowItem(
    private val tabs: List<String>,
    private val selectedTab: MutableIntState
) {

    @Composable
    operator fun invoke(it: LazyItemScope, index: Int) {
        CommunityTabRow(
            tabs = tabs,
            selectedIndex = selectedTab.intValue,
            onTabSelected = { newIndex -> selectedTab.intValue = newIndex }
        )
    }
}
