package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Renders the top-posts header as a lazy list item. The item scope is received but unused, and the
 * action icon only sends a navigation event to the view model.
 */
internal class DiscoverFeedTopPostsHeaderItem(
    private val viewModel: HomeViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        FeedHeaderWidget(
            modifier = Modifier,
            title = stringResource(R.string.top_posts),
            icon = R.drawable.ic_top_posts,
            onButtonClick = { viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToTopPost) }
        )
    }
}
