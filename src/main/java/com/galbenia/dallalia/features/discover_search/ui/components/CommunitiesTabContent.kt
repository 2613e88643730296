/*
 * Shows a community search tab with pull-to-refresh, paging and an empty state. When the list is
 * empty and no refresh is running, the empty-state view for the query is shown inside a refresh
 * box. Otherwise a lazy column is built whose scroll state, along with onLoadMore, is passed to
 * PaginationEffect. The private extension adds one card per community, plus a trailing loading row
 * while more pages load.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.YourCommunityCard

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun CommunitiesTabContent(
    communities: List<Community>,
    query: String,
    isLoadingMore: Boolean = false,
    isRefreshing: Boolean = false,
    onLoadMore: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onCommunityClick: (Community) -> Unit = {},
    onJoinCommunity: (Community) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Show empty state only if not refreshing
    if (communities.isEmpty() && !isRefreshing) {
        // Wrapping the empty view in a refresh box keeps pull-to-refresh usable with no results;
        // an empty list during a refresh falls through to the list branch instead.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier.fillMaxSize()
        ) {
            SearchEmptyState(searchQuery = query)
        }
        // Returning here skips the list state and pagination effect, so the list state is created
        // fresh once items arrive.
        return
    }

    // One state object is shared by PaginationEffect and the LazyColumn, so the effect reads this
    // column's scroll position.
    val listState = rememberLazyListState()
    // The list is never empty here, so hasMore is always true and the real end-of-data check
    // is left to onLoadMore. Loading is passed as false, so pagination is not held back during
    // a pull-to-refresh.
    PaginationEffect(
        listState = listState,
        hasMore = communities.isNotEmpty(), // Only trigger pagination if we have data
        isLoadingMore = isLoadingMore,
        isLoading = false,
        loadMore = onLoadMore
    )

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 6.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            addCommunityItems(
                communities = communities,
                isLoadingMore = isLoadingMore,
                onCommunityClick = onCommunityClick,
                onJoinCommunity = onJoinCommunity
            )
        }
    }
}

private fun LazyListScope.addCommunityItems(
    communities: List<Community>,
    isLoadingMore: Boolean,
    onCommunityClick: (Community) -> Unit,
    onJoinCommunity: (Community) -> Unit
) {
    // Keys combine position and id, e.g. index 2 with id 7 gives "community_2_7", so a repeated id
    // still yields a unique key.
    itemsIndexed(
        communities,
        key = { index, item -> "community_${index}_${item.id}" }
    ) { _, community ->
        YourCommunityCard(
            community = community,
            onClick = onCommunityClick,
            onJoinClick = onJoinCommunity
        )
    }
    
    // Add loading indicator at the end if loading more
    if (isLoadingMore) {
        // This row is appended after all cards only while isLoadingMore is true, and it has no
        // key.
        item {
            LoadingMoreIndicator()
        }
    }
}
