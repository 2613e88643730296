package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedExploreByCategoryItem(
    private val categories: List<Category>,
    private val viewModel: HomeViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Nothing is emitted for an empty category list, so no header or padding appears.
        if (categories.isNotEmpty()) {
            // Shows at most the first five categories; the second argument is passed as true.
            ExploreByCategory(
                Modifier.padding(top = 8.dp),
                true,
                categories.take(5),
                {
                    // Selecting a category opens its top communities using both its id and name;
                    // the other action opens the full category list.
                    viewModel.onNavigationEvent(
                        HomeNavigationEvent.NavigateToTopCommunities(it.id, it.name)
                    )
                },
                { viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToTopCategories) }
            )
        }
    }
}
