package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed

/**
 * Renders the Posts tab content inside the pull-to-refresh box.
 */
internal class PostsTabListContent(
    private val listState: LazyListState,
    private val uniquePosts: List<Feed>,
    private val autoPlayFeedId: State<Int?>,
    private val currentUserId: Int,
    private val onPostClick: (Feed) -> Unit,
    private val onLikeClick: (Feed) -> Unit,
    private val onReactionSelected: (Feed, ReactionType) -> Unit,
    private val onCommentClick: (Feed) -> Unit,
    private val onRepostClick: (Feed) -> Unit,
    private val onShareClick: (Feed) -> Unit,
    private val onFollowClick: (Feed) -> Unit,
    private val onBeforeReportClick: () -> Boolean,
    private val onReportPost: (Feed, String, String) -> Unit,
    private val onDeletePost: (Feed) -> Unit,
    private val onCommunityClick: (Int) -> Unit,
    private val onUserClick: (Int) -> Unit,
    private val isLoadingMore: Boolean
) : @Composable (BoxScope) -> Unit {

    /**
     * The BoxScope receiver is not used; the list fills the whole box.
     */
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // Uses the caller's listState, so the scroll position survives recomposition and the
        // caller can observe it, for example to trigger loading more.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = 12.dp, bottom = 6.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // autoPlayFeedId is passed as State rather than as a value, so it is read inside each
            // item and a change of the playing post recomposes only the items that read it, not
            // the whole list.
            addPostItems(
                posts = uniquePosts,
                isLoadingMore = isLoadingMore,
                currentUserId = currentUserId,
                onPostClick = onPostClick,
                onLikeClick = onLikeClick,
                onReactionSelected = onReactionSelected,
                onCommentClick = onCommentClick,
                onRepostClick = onRepostClick,
                onShareClick = onShareClick,
                onFollowClick = onFollowClick,
                onBeforeReportClick = onBeforeReportClick,
                onReportPost = onReportPost,
                onDeletePost = onDeletePost,
                onCommunityClick = onCommunityClick,
                onUserClick = onUserClick,
                autoPlayFeedId = autoPlayFeedId
            )
        }
    }
}

/**
 * Helper function to add post items to LazyColumn.
 */
private fun LazyListScope.addPostItems(
    posts: List<Feed>,
    isLoadingMore: Boolean,
    currentUserId: Int,
    onPostClick: (Feed) -> Unit,
    onLikeClick: (Feed) -> Unit,
    onReactionSelected: (Feed, ReactionType) -> Unit,
    onCommentClick: (Feed) -> Unit,
    onRepostClick: (Feed) -> Unit,
    onShareClick: (Feed) -> Unit,
    onFollowClick: (Feed) -> Unit,
    onBeforeReportClick: () -> Boolean,
    onReportPost: (Feed, String, String) -> Unit,
    onDeletePost: (Feed) -> Unit,
    onCommunityClick: (Int) -> Unit,
    onUserClick: (Int) -> Unit,
    autoPlayFeedId: State<Int?>
) {
    // Each post is keyed by its id through feedKey, so the LazyColumn keeps item state and scroll
    // position attached to the same post when the list is reordered or grows during load-more.
    // Keys must be unique within the list, so two posts sharing an id would break this; posts
    // passed in here come from uniquePosts.
    items(
        posts.size,
        PostsTabPostItemKey(::feedKey, posts),
        PostsTabPostItemContentType(posts),
        { index -> PostsTabPostItem(
            posts,
            currentUserId,
            onPostClick,
            onLikeClick,
            onReactionSelected,
            onCommentClick,
            onRepostClick,
            onShareClick,
            onFollowClick,
            onBeforeReportClick,
            onReportPost,
            onDeletePost,
            onCommunityClick,
            onUserClick,
            autoPlayFeedId
        )(this, index) }
    )

    // Load-more spinner
    if (isLoadingMore) {
        // Added after all post items, so the spinner is always the last row and is present only
        // while isLoadingMore is true; it has no key, so it is not tied to any post id.
        item { LoadingMoreIndicator() }
    }
}

/**
 * Generates a unique key for feed items based on their ID.
 */
private fun feedKey(index: Int, item: Feed): Any = item.id
