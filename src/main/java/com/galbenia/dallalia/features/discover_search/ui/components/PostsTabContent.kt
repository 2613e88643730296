/*
 * Shows post search results in a pull-to-refresh container, or an empty state for the query when
 * there are no posts and no refresh is running. PaginationEffect watches the list state and calls
 * onLoadMore. A derived state tracks which visible post carries a playable video. Posts are
 * deduplicated by id before they go to PostsTabListContent, which receives every callback.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.entity.Feed

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostsTabContent(
    posts: List<Feed>,
    query: String,
    currentUserId: Int = 0,
    isLoadingMore: Boolean = false,
    isRefreshing: Boolean = false,
    onLoadMore: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onPostClick: (Feed) -> Unit = {},
    onCommentClick: (Feed) -> Unit = {},
    onCommunityClick: (Int) -> Unit = {},
    onUserClick: (Int) -> Unit = {},
    onLike: (Feed) -> Unit = {},
    onReact: (Feed, ReactionType) -> Unit = { _, _ -> },
    onRepost: (Feed) -> Unit = {},
    onShare: (Feed) -> Unit = {},
    onFollow: (Feed) -> Unit = {},
    onReport: (Feed, String, String) -> Unit = { _, _, _ -> },
    onGuestAction: () -> Boolean = { true },
    onDeletePost: (Feed) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The empty state only appears when nothing is refreshing, and it is still wrapped in
    // PullToRefreshBox so the user can pull to reload. The early return skips creating the list
    // state and the pagination effect.
    if (posts.isEmpty() && !isRefreshing) {
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier.fillMaxSize()
        ) {
            SearchEmptyState(query)
        }
        return
    }

    val listState = rememberLazyListState()
    PaginationEffect(listState, posts.isNotEmpty(), isLoadingMore, false, onLoadMore)

    // Reading layoutInfo inside derivedStateOf makes the id recompute as the list scrolls. Keying
    // remember on posts rebuilds the derivation so it captures the new list.
    val visibleVideoFeedId = remember(posts) {
        derivedStateOf { findFirstVisibleVideoFeedId(listState, posts) }
    }

    // distinctBy keeps the first post for each id, so ids [3, 4, 3] become [3, 4].
    val uniquePosts = remember(posts) { posts.distinctBy { it.id } }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize(),
        content = { PostsTabListContent(
            listState,
            uniquePosts,
            visibleVideoFeedId,
            currentUserId,
            onPostClick,
            onLike,
            onReact,
            onCommentClick,
            onRepost,
            onShare,
            onFollow,
            onGuestAction,
            onReport,
            onDeletePost,
            onCommunityClick,
            onUserClick,
            isLoadingMore
        )(this) }
    )
}

// Id of the first visible post that has a video attachment with a path, or -1.
private fun findFirstVisibleVideoFeedId(
    listState: LazyListState,
    posts: List<Feed>
): Int {
    // Visible items are matched to posts by comparing each item's key with the feed id.
    val visibleItems = listState.layoutInfo.visibleItemsInfo
    val visibleIds =
        posts
            .filter { feed -> visibleItems.any { info -> info.key == feed.id } }
            .map { it.id }
            .toSet()

    // Posts are searched in list order, not screen order. With ids 5 (text), 7 (video) and 9
    // (video), and 7 and 9 on screen, the result is 7. A video attachment with a blank path does
    // not count.
    return posts.firstOrNull { feed ->
        feed.id in visibleIds &&
            feed.attachments.orEmpty().any { attachment ->
                attachment?.mimeType?.startsWith("video") == true &&
                    !attachment.path.isNullOrBlank()
            }
    }?.id ?: -1
}
