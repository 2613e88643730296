package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.AppResources

    /**
     * Renders the People section header for the All tab. The scope parameter is unused, and the
     * header takes no item data.
     */
    internal class AllTabPeopleHeaderItem(
        private val onTabSwitch: (Int) -> Unit
    ) : @Composable (LazyItemScope) -> Unit {
        @Composable
        override fun invoke(scope: LazyItemScope) {
            // "View all" switches to the tab at index 1
            SectionHeader(
                title = "People",
                icon = AppResources.drawable.ic_search_people,
                onSeeAllClick = { onTabSwitch(1) }
            )
        }
    }
