package com.galbenia.dallalia.features.comments.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.CommentItem
import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsUiState
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

/**
 * Content of a single row in the comments list: renders the comment at the given index
 * together with its replies state.
 */
class CommentsScreenCommentsContentLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure55x46x43x42x3(
    private val items: List<Comment>,
    private val viewModel: CommentsViewModel,
    private val onNavigateToUser: (String) -> Unit,
    private val uiStateDelegate: State<CommentsUiState>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemsIndexed: LazyItemScope,
        index: Int
    ) {
        // index must be within items; an out-of-range index throws, so items must be the same list
        // the lazy list was sized from.
        val comment = items[index]
        CommentItem(
            comment = comment,
            onLikeClick = remember(viewModel, comment) {
                // Keyed on viewModel and comment so the handler is rebuilt when the row is reused
                // for a different comment; otherwise a click would act on a stale comment.
                CommentsScreenCommentsContentClosure7x1x3x1x2x1x1(viewModel, comment)
            },
            onDislikeClick = remember(viewModel, comment) {
                CommentsScreenCommentsContentClosure7x1x3x1x2x2x1(viewModel, comment)
            },
            onShareClick = remember {
                // No keys, so the same handler instance is kept for the life of this row.
                CommentsScreenCommentsContentClosure7x1x3x1x2x3x1
            },
            onAvatarClick = remember(onNavigateToUser) {
                // Rebuilt only when onNavigateToUser changes, since the handler captures nothing
                // from the comment.
                CommentsScreenCommentsContentClosure7x1x3x1x2x4x1(onNavigateToUser)
            },
            onUserClick = remember(onNavigateToUser) {
                CommentsScreenCommentsContentClosure7x1x3x1x2x5x1(onNavigateToUser)
            },
            canDelete = viewModel.canDeleteComment(comment),
            onDeleteClick = remember(viewModel, comment) {
                CommentsScreenCommentsContentClosure7x1x3x1x2x6x1(viewModel, comment)
            },
            replies = uiStateOf(uiStateDelegate).repliesByCommentId[comment.id] ?: emptyList(),
            isExpanded = uiStateOf(uiStateDelegate).expandedCommentIds.contains(comment.id),
            isLoadingReplies = uiStateOf(uiStateDelegate).loadingRepliesForCommentId.contains(comment.id),
            hasMoreReplies = uiStateOf(uiStateDelegate).repliesHasMore[comment.id] ?: false,
            onToggleReplies = remember(viewModel, comment) {
                CommentsScreenCommentsContentClosure7x1x3x1x2x7x1(viewModel, comment)
            },
            onLoadMoreReplies = remember(viewModel, comment) {
                CommentsScreenCommentsContentClosure7x1x3x1x2x8x1(viewModel, comment)
            },
            onReplyLikeClick = remember(viewModel, comment) {
                CommentsScreenCommentsContentClosure7x1x3x1x2x9x1(viewModel, comment)
            },
            onReplyDislikeClick = remember(viewModel, comment) {
                CommentsScreenCommentsContentClosure7x1x3x1x2x10x1(viewModel, comment)
            },
            onReplyDeleteClick = remember(viewModel, comment) {
                CommentsScreenCommentsContentClosure7x1x3x1x2x11x1(viewModel, comment)
            },
            onReplyAvatarClick = remember(viewModel) {
                // Keyed only on viewModel; the handler captures no comment, so it stays the same
                // across comments.
                CommentsScreenCommentsContentClosure7x1x3x1x2x12x1(viewModel)
            },
        )
    }
}
