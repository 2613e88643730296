package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.dallalia.AppResources

internal class AllTabPostsHeaderItem(private val onTabSwitch: (Int) -> Unit) :
    @Composable (LazyItemScope) -> Unit {

    /**
     * Renders the Posts section header whose see-all action jumps to the posts tab.
     */
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        val icon: Int = AppResources.drawable.ic_search_posts

        // Keyed on onTabSwitch so a new callback from the parent is not missed, while an unchanged
        // one keeps the same click lambda across recompositions.
        val onClick: () -> Unit = remember(onTabSwitch) {
            { switchToPostsTab(onTabSwitch) }
        }

        SectionHeader(
            title = "Posts",
            icon = icon,
            onSeeAllClick = onClick
        )
    }

    companion object {

        /**
         * Switches to the posts tab (tab index 4).
         */
        private fun switchToPostsTab(onTabSwitch: (Int) -> Unit) {
            // Index 4 must match the position of the posts tab in the tab row.
            onTabSwitch(4)
        }

    }


}
