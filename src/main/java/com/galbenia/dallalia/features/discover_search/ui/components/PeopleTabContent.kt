/*
 * Shows user search results either as an empty state or as a paginated list, both inside a
 * pull-to-refresh container. The branch is chosen from whether the list is empty and whether a
 * refresh is running. In the list branch, a remembered scroll state is shared between
 * PaginationEffect, which also gets the loading flag and onLoadMore, and the LazyColumn. Each row
 * reports the user's id back through onFollow or onUserClick, and the caller owns all data and
 * loading flags.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.entity.User

/**
 * Separate component for People tab with infinite scroll
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PeopleTabContent(
    people: List<User>,
    query: String,
    currentUserId: Int = 0,
    isLoadingMore: Boolean = false,
    isRefreshing: Boolean = false,
    onLoadMore: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onFollow: (Int) -> Unit = {},
    onUserClick: (Int) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // An empty list during a refresh falls through to the content branch, so with people empty and
    // isRefreshing true the refresh indicator shows over an empty list instead of the empty state.
    when {
        // Empty state (no results) - still wrapped in PullToRefreshBox so it can be refreshed
        people.isEmpty() && !isRefreshing -> {
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
                modifier = modifier
                    .fillMaxSize()
            ) {
                SearchEmptyState(searchQuery = query)
            }
        }
        
        // Content state
        else -> {
            // The scroll state lives only in this branch, so dropping to the empty state and
            // coming back starts again at the top.
            val listState = rememberLazyListState()
            
            // Infinite scroll
            PaginationEffect(
                listState = listState,
                hasMore = people.isNotEmpty(),
                isLoading = isLoadingMore,
                loadMore = onLoadMore
            )
            
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
                modifier = modifier
                    .fillMaxSize()
            ) {
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Keys come from user ids, so ids must be unique within people; stable keys
                    // let rows keep their state when later pages are appended.
                    itemsIndexed(
                        items = people,
                        key = { _, user ->
                            "user_${user.id}"
                        }
                    ) { _, user ->
                        // Follow button is hidden on the current user's own card
                        PersonSearchCard(
                            user,
                            { onFollow(user.id) },
                            { onUserClick(user.id) },
                            user.id != currentUserId
                        )
                    }
                    
                    // The spinner row sits after the last user and exists only while the next page
                    // is loading.
                    if (isLoadingMore) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}
