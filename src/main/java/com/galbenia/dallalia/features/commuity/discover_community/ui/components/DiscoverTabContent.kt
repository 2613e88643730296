/*
 * Renders the community discover tab as three widgets (categories, trending communities, nearby
 * communities) stacked in one scrolling column inside a pull-to-refresh container. The caller owns
 * all the data and the refresh state. Clicks and "view all" actions go straight back up through
 * the callbacks. Pulling calls onRefresh, and the indicator follows isRefreshing, so the caller
 * must set it and later clear it. While a refresh runs with all three lists empty, a centered
 * loading indicator replaces the column.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.home.ui.components.ExploreByCategory

/**
 * Discover tab wrapped in a [PullToRefreshBox]; shows a centered loading indicator while
 * refreshing with no data, otherwise the scrollable list of widgets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverTabContent(
    categories: List<Category>,
    trendingCommunities: List<Community>,
    communitiesNearYou: List<Community>,
    onViewAllCategories: () -> Unit,
    onViewAllTrending: () -> Unit,
    onViewAllNearYou: () -> Unit,
    onCommunityClick: (Community) -> Unit,
    onCategoryClick: (Category) -> Unit = { },
    isNearYouLoading: Boolean = false,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // This is true only when every list is empty, so one non-empty list is enough to keep the
    // widgets on screen during a refresh.
    val isDataEmpty =
        categories.isEmpty() &&
        trendingCommunities.isEmpty() &&
        communitiesNearYou.isEmpty()

    // The pull indicator is driven only by isRefreshing, and it stays visible until the caller
    // sets that flag back to false.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier
            .fillMaxSize(),
    ) {
        // For example, refreshing with categories filled but both community lists empty still
        // takes the else branch, so the old content stays visible under the pull indicator.
        if (isRefreshing && isDataEmpty) {
            // Filling the whole area keeps the indicator centered in all the space the container
            // gives.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Only the "near you" widget gets a loading flag.
                LoadingIndicator()
            }
        } else {
            // verticalScroll makes the whole column scroll as one unit, and the pull gesture
            // depends on that scrollable content. The widgets always appear in this fixed order.
            // The near-you widget gets isNearYouLoading as hideEmptyState, while the other two
            // widgets have no loading input at all.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Explore by Category Widget
                ExploreByCategory(
                    modifier = Modifier,
                    categories = categories,
                    onCategoryClick = onCategoryClick,
                    onViewAllClick = onViewAllCategories
                )

                // Trending Communities Widget
                TrendingCommunitiesWidget(
                    trendingCommunities = trendingCommunities,
                    onViewAllClick = onViewAllTrending,
                    onCommunityClick = onCommunityClick
                )

                // Communities Near You Widget
                CommunitiesNearYouWidget(
                    communities = communitiesNearYou,
                    onViewAllClick = onViewAllNearYou,
                    onCommunityClick = onCommunityClick,
                    hideEmptyState = isNearYouLoading
                )

                // Bottom spacing
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
