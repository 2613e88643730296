/*
 * Supplies the per-index content of a lazy list by drawing the entry at that index as a comment
 * card with its reply thread. The per-comment state comes from shared maps and sets keyed by
 * comment id. Each callback is wrapped so it carries that comment's id back to the caller.
 */
package com.galbenia.dallalia.features.post

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.common.components.CommentItem
import com.galbenia.dallalia.entity.Comment

// Renders one comment of the post's comment list together with its replies.
private class PostItemsIndexedItem(
    private val items: List<@JvmSuppressWildcards Any>,
    private val onLike: (Comment) -> Unit,
    private val onReply: (Comment) -> Unit,
    private val onNavigateToUser: (Int) -> Unit,
    private val newCommentId: Int,
    private val canDeleteComment: (Comment) -> Boolean,
    private val onDeleteComment: (Int) -> Unit,
    private val repliesByCommentId: Map<Int, List<Comment>>,
    private val expandedCommentIds: Set<Int>,
    private val loadingRepliesForCommentId: Set<Int>,
    private val repliesHasMore: Map<Int, Boolean?>,
    private val onToggleReplies: (Int) -> Unit,
    private val onLoadMoreReplies: (Int) -> Unit,
    private val onReplyLike: (commentId: Int, replyId: Int) -> Unit,
    private val onReplyDelete: (commentId: Int, replyId: Int) -> Unit,
    private val onReplyToReply: (commentId: Int, replyId: Int) -> Unit,
    private val canDeleteReply: (Int) -> Boolean
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The lazy item scope arrives as the first parameter and is not used; only the index selects
     * the entry.
     */
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // Precondition: the entry at every rendered index must be a Comment, or this cast throws
        // ClassCastException.
        val comment = items[p2] as Comment
        // Missing lookups fall back to defaults: no replies entry gives an empty list, and an
        // absent or null hasMore gives false. Reply callbacks bind the parent id, so liking reply
        // 9 under comment 4 calls onReplyLike(4, 9).
        CommentItem(
            comment = comment,
            onLike = { onLike(comment) },
            onReply = { onReply(comment) },
            onUserClick = {},
            onNavigateToProfile = { userId -> onNavigateToUser(userId) },
            onLinkClick = { userId -> onNavigateToUser(userId) },
            isNewComment = comment.id == newCommentId,
            canDelete = canDeleteComment(comment),
            onDelete = { onDeleteComment(comment.id) },
            replies = repliesByCommentId[comment.id].orEmpty(),
            isExpanded = comment.id in expandedCommentIds,
            isRepliesLoading = comment.id in loadingRepliesForCommentId,
            repliesHasMore = repliesHasMore[comment.id] ?: false,
            onToggleReplies = { onToggleReplies(comment.id) },
            onLoadMoreReplies = { onLoadMoreReplies(comment.id) },
            onReplyLike = { replyId -> onReplyLike(comment.id, replyId) },
            onReplyDelete = { replyId -> onReplyDelete(comment.id, replyId) },
            onReplyToReply = { replyId -> onReplyToReply(comment.id, replyId) },
            canDeleteReply = { replyId -> canDeleteReply(replyId) }
        )
    }
}
