/*
 * Builds the scrolling body of a post screen as one lazy list: the post card on top, then either a
 * "No comments yet" placeholder or one row per entry in comments, then a spinner row while another
 * page loads. An instance is itself the box content function, so Compose calls invoke with the box
 * as receiver, which opens a LazyColumn and passes its list scope to the companion's
 * populateLazyColumn. All screen state and callbacks arrive through the constructor as read-only
 * properties and are forwarded unchanged, to FeedItemContent for the post and to
 * CommentItemContent for the comments.
 */
package com.galbenia.dallalia.features.post

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.entity.Feed

// Content of the pull-to-refresh box: the post itself, its comments and a footer while more are loading.
private class PostViewContent(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val feed: Feed?,
    private val getUserId: () -> Int,
    private val reactToFeed: (Int, ReactionType) -> Unit,
    private val deleteReaction: (Int) -> Unit,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val onCommentFocusRequest: () -> Unit,
    private val repostFeed: (Feed) -> Unit,
    private val context: Context,
    private val followUser: (Feed) -> Unit,
    private val reportPost: (postId: Int, reason: String, notes: String?) -> Unit,
    private val onDeletePost: () -> Unit,
    private val onNavigateToCommunity: (Int) -> Unit,
    private val onNavigateToUser: (Int) -> Unit,
    private val isLoading: Boolean,
    private val comments: List<Comment>,
    private val isLoadingMore: Boolean,
    private val onLike: (commentId: Int) -> Unit,
    private val onReply: (commentId: Int) -> Unit,
    private val newCommentId: Int,
    private val canDeleteComment: (Comment) -> Boolean,
    private val onDeleteComment: (id: Int) -> Unit,
    private val repliesByCommentId: Map<Int, List<Comment>>,
    private val expandedCommentIds: Set<Int>,
    private val loadingRepliesForCommentId: Set<Int>,
    private val repliesHasMore: Map<Int, Boolean>,
    private val onToggleReplies: (commentId: Int) -> Unit,
    private val onLoadMoreReplies: (commentId: Int) -> Unit,
    private val onReplyLike: (parentCommentId: Int, replyId: Int) -> Unit,
    private val onReplyDelete: (parentCommentId: Int, reply: Comment) -> Unit,
    private val onReplyToReply: (parentCommentId: Int, reply: Comment) -> Unit,
    private val canDeleteReply: (Comment) -> Boolean,
) : @Composable BoxScope.() -> Unit {

    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The list is driven by the listState passed in, so scroll position survives recomposition
        // and stays readable by the code that created that state. The content lambda runs with
        // LazyListScope as this, which is handed on as lazyColumn. feed is asserted non-null here,
        // so this content may only be invoked once a post is present; otherwise the !! throws
        // NullPointerException.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = {
                populateLazyColumn(
                    feed = feed!!,
                    isLoading = isLoading,
                    comments = comments,
                    isLoadingMore = isLoadingMore,
                    getUserId = getUserId,
                    reactToFeed = reactToFeed,
                    deleteReaction = deleteReaction,
                    isGuest = isGuest,
                    onGuestAction = onGuestAction,
                    onCommentFocusRequest = onCommentFocusRequest,
                    repostFeed = repostFeed,
                    context = context,
                    followUser = followUser,
                    reportPost = reportPost,
                    onDeletePost = onDeletePost,
                    onNavigateToCommunity = onNavigateToCommunity,
                    onNavigateToUser = onNavigateToUser,
                    onLike = onLike,
                    onReply = onReply,
                    newCommentId = newCommentId,
                    canDeleteComment = canDeleteComment,
                    onDeleteComment = onDeleteComment,
                    repliesByCommentId = repliesByCommentId,
                    expandedCommentIds = expandedCommentIds,
                    loadingRepliesForCommentId = loadingRepliesForCommentId,
                    repliesHasMore = repliesHasMore,
                    onToggleReplies = onToggleReplies,
                    onLoadMoreReplies = onLoadMoreReplies,
                    onReplyLike = onReplyLike,
                    onReplyDelete = onReplyDelete,
                    onReplyToReply = onReplyToReply,
                    canDeleteReply = canDeleteReply,
                    lazyColumn = this
                )
            },
        )
    }

    companion object {
        /**
         * Only declares items on the scope and composes nothing itself; the LazyColumn composes
         * each item's content when that row is needed. Items are added in a fixed order (post,
         * placeholder, comments, footer), and that order is their position in the list, so the
         * post is always at index 0 and the footer always comes last.
         */
        private fun populateLazyColumn(
            feed: Feed,
            isLoading: Boolean,
            comments: List<Comment>,
            isLoadingMore: Boolean,
            getUserId: () -> Int,
            reactToFeed: (Int, ReactionType) -> Unit,
            deleteReaction: (Int) -> Unit,
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            onCommentFocusRequest: () -> Unit,
            repostFeed: (Feed) -> Unit,
            context: Context,
            followUser: (Feed) -> Unit,
            reportPost: (postId: Int, reason: String, notes: String?) -> Unit,
            onDeletePost: () -> Unit,
            onNavigateToCommunity: (Int) -> Unit,
            onNavigateToUser: (Int) -> Unit,
            onLike: (commentId: Int) -> Unit,
            onReply: (commentId: Int) -> Unit,
            newCommentId: Int,
            canDeleteComment: (Comment) -> Boolean,
            onDeleteComment: (id: Int) -> Unit,
            repliesByCommentId: Map<Int, List<Comment>>,
            expandedCommentIds: Set<Int>,
            loadingRepliesForCommentId: Set<Int>,
            repliesHasMore: Map<Int, Boolean>,
            onToggleReplies: (commentId: Int) -> Unit,
            onLoadMoreReplies: (commentId: Int) -> Unit,
            onReplyLike: (parentCommentId: Int, replyId: Int) -> Unit,
            onReplyDelete: (parentCommentId: Int, reply: Comment) -> Unit,
            onReplyToReply: (parentCommentId: Int, reply: Comment) -> Unit,
            canDeleteReply: (Comment) -> Boolean,
            lazyColumn: LazyListScope,
        ) {
            // Keyed by the post id. For example, id 7 gives the key feed_7, so the post row keeps
            // its identity and state while comment rows below it are added or removed. A different
            // post gets a new key.
            lazyColumn.item(
                key = "feed_${feed.id}",
                content = FeedItemContent(
                    getUserId = getUserId,
                    feed = feed,
                    reactToFeed = reactToFeed,
                    deleteReaction = deleteReaction,
                    isGuest = isGuest,
                    onGuestAction = onGuestAction,
                    onCommentFocusRequest = onCommentFocusRequest,
                    repostFeed = repostFeed,
                    context = context,
                    followUser = followUser,
                    reportPost = reportPost,
                    onDeletePost = onDeletePost,
                    onNavigateToCommunity = onNavigateToCommunity,
                    onNavigateToUser = onNavigateToUser,
                )
            )

            // Shown only when nothing at all is loading and the list is empty. While isLoading is
            // true or a page is still in flight, the placeholder stays hidden, so it does not
            // appear before the first comments arrive.
            if (isLoading.not() && comments.isEmpty() && isLoadingMore.not()) {
                lazyColumn.item(
                    key = "no_comments",
                    content = {
                        Text(
                            text = "No comments yet",
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                        )
                    },
                )
            }

            // One row per comment, keyed through itemKey. CommentItemContent receives the same
            // comments list the keys are read from, so for any index i the key and the rendered
            // row refer to the same comment. Mention taps inside a comment go to onNavigateToUser,
            // the same handler the post card uses for user navigation.
            lazyColumn.items(
                count = comments.size,
                key = { index -> itemKey(index, comments[index]) },
                itemContent = CommentItemContent(
                    comments = comments,
                    onLike = onLike,
                    onReply = onReply,
                    onMentionClick = onNavigateToUser,
                    newCommentId = newCommentId,
                    canDeleteComment = canDeleteComment,
                    onDeleteComment = onDeleteComment,
                    repliesByCommentId = repliesByCommentId,
                    expandedCommentIds = expandedCommentIds,
                    loadingRepliesForCommentId = loadingRepliesForCommentId,
                    repliesHasMore = repliesHasMore,
                    onToggleReplies = onToggleReplies,
                    onLoadMoreReplies = onLoadMoreReplies,
                    onReplyLike = onReplyLike,
                    onReplyDelete = onReplyDelete,
                    onReplyToReply = onReplyToReply,
                    canDeleteReply = canDeleteReply,
                )
            )

            // Declared after every comment row, so the spinner sits at the bottom while the next
            // page loads. It disappears on the next recomposition once isLoadingMore turns false.
            if (isLoadingMore) {
                // Given no key, so the LazyColumn derives its key from its position, which is
                // always just after the last comment.
                lazyColumn.item(
                    content = {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    },
                )
            }
        }

        /**
         * Joins position and id. For example, index 3 with comment id 42 gives 3_42. The index
         * prefix keeps keys unique even if the same id appears twice in comments, which LazyColumn
         * requires. Because these keys start with a digit, they cannot clash with feed_ keys or
         * no_comments. A comment's key changes whenever its position shifts, for example when a
         * comment is inserted above it.
         */
        private fun itemKey(i: Int, item: Comment): Any = "${i}_${item.id}"
    }
}
