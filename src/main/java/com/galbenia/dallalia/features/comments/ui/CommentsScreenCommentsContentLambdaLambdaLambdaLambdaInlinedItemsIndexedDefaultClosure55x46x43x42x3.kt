/*
 * Renders one row of a lazy comments list. It takes the comment at the given index and passes it
 * to CommentItem, along with handler objects built from the view model and the navigation
 * callback. The reply fields are filled from the current UI state, each looked up by the comment's
 * id.
 */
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
        // Expects an index within items; any other value throws IndexOutOfBoundsException.
        val comment = items[index]
        // The four reply fields below are read by comment id; a missing entry yields no replies,
        // not expanded, not loading and no more to fetch.
        CommentItem(
            comment = comment,
            onLikeClick = remember(viewModel, comment) {
                // Keyed on viewModel and comment, so this handler and the others keyed the same
                // way are rebuilt only when either changes, not on every recomposition.
                CommentLikeClickHandler(viewModel, comment)
            },
            onDislikeClick = remember(viewModel, comment) {
                CommentReplyStarter(viewModel, comment)
            },
            onShareClick = remember {
                // With no keys, one instance is kept for as long as this row stays in the
                // composition.
                CommentShareNoOp
            },
            onAvatarClick = remember(onNavigateToUser) {
                // Depends only on the navigation callback, so a new comment alone does not replace
                // it.
                CommentAvatarClickHandler(onNavigateToUser)
            },
            onUserClick = remember(onNavigateToUser) {
                CommentUserClickHandler(onNavigateToUser)
            },
            canDelete = viewModel.canDeleteComment(comment),
            onDeleteClick = remember(viewModel, comment) {
                CommentDeleteRequestHandler(viewModel, comment)
            },
            replies = uiStateOf(uiStateDelegate).repliesByCommentId[comment.id] ?: emptyList(),
            isExpanded = uiStateOf(uiStateDelegate).expandedCommentIds.contains(comment.id),
            isLoadingReplies = uiStateOf(uiStateDelegate).loadingRepliesForCommentId.contains(comment.id),
            hasMoreReplies = uiStateOf(uiStateDelegate).repliesHasMore[comment.id] ?: false,
            onToggleReplies = remember(viewModel, comment) {
                CommentRepliesToggleHandler(viewModel, comment)
            },
            onLoadMoreReplies = remember(viewModel, comment) {
                CommentLoadMoreRepliesHandler(viewModel, comment)
            },
            onReplyLikeClick = remember(viewModel, comment) {
                CommentReplyReactionHandler(viewModel, comment)
            },
            onReplyDislikeClick = remember(viewModel, comment) {
                CommentReplyDeleteRequestHandler(viewModel, comment)
            },
            onReplyDeleteClick = remember(viewModel, comment) {
                CommentReplyToReplyStarter(viewModel, comment)
            },
            onReplyAvatarClick = remember(viewModel) {
                // Keyed on viewModel alone, so it survives a change of comment in this row.
                CommentReplyDeletePermission(viewModel)
            },
        )
    }
}
