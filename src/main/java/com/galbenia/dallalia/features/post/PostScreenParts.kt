package com.galbenia.dallalia.features.post

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galbenia.dallalia.common.components.CommentItem
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.common.components.InputCommentField
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.components.ReplyItem
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsUIState
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel
import com.galbenia.dallalia.features.post.viewmodel.PostUIState
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel

// The pieces PostScreen and PostView compose, written from their calls there.

/** Reply callbacks handed to an inline comment; only the toggle is needed while its thread is closed. */
data class PostInlineReplyHandlers(
    val onReplyToggle: (Int) -> Unit,
    val onLoadMoreReplies: (Int) -> Unit = {},
    val onReplyToReply: (parentCommentId: Int, mentionUserId: Int) -> Unit = { _, _ -> },
    val onRootComment: (rootCommentId: Int, comment: Comment) -> Unit = { _, _ -> },
)

/** A comment is shown as a thread root unless its parent is in the same list. */
fun isParentThread(comment: Comment, comments: List<Comment>): Boolean =
    comment.parentId == null || comments.none { it.id == comment.parentId }

@Composable
fun MinimalEmptyState(text: String) {
    Text(
        text = text,
        style = dallaLiaTypography.bodyMedium,
        color = Color.bgTextField,
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    )
}

/** A row that asks for deletion when swiped from the end, and springs back. */
@Composable
fun SwipeActionItem(onDelete: () -> Unit, enabled: Boolean, content: @Composable () -> Unit) {
    val state = rememberSwipeToDismissBoxState(confirmValueChange = { value ->
        if (value == SwipeToDismissBoxValue.EndToStart) onDelete()
        false
    })
    SwipeToDismissBox(
        state = state,
        backgroundContent = {},
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = enabled,
        gesturesEnabled = enabled
    ) { content() }
}

/** The comment input under the post, with the reply target and the last comment error above it. */
@Composable
fun CommentComposer(
    text: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    onSubmit: () -> Unit,
    onAddMention: () -> Unit,
    mentionEnabled: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    trailingContent: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    commentError: String? = null,
    onClearError: () -> Unit = {},
    onWarningDialogReady: (() -> Unit)? = null,
    focusRequester: FocusRequester? = null,
    replyingTo: User? = null,
    onCancelReply: () -> Unit = {},
    profilePic: String = "",
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (replyingTo != null) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("@${replyingTo.displayName}", color = Color.bgTextField, modifier = Modifier.weight(1f))
                TextButton(onClick = onCancelReply) { Text("✕", color = Color.bgTextField) }
            }
        }
        if (commentError != null) {
            Text(
                commentError,
                color = Color.bgTextField,
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClearError).padding(horizontal = 16.dp)
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                InputCommentField(
                    value = text,
                    onValueChange = onTextChange,
                    onSend = { if (enabled && !isLoading && text.text.isNotBlank()) onSubmit() },
                    userProfile = profilePic,
                    requester = focusRequester
                )
            }
            if (mentionEnabled) {
                TextButton(onClick = onAddMention, enabled = enabled) { Text("@", color = Color.bgTextField) }
            }
            trailingContent?.invoke()
        }
    }
}

/** The post card at the top of the post page, with the heading of its comments. */
@Composable
fun FeedItem(
    feed: Feed,
    currentUserId: () -> Int,
    context: Context,
    onReaction: (Int, ReactionType) -> Unit,
    onDelete: (Int) -> Unit,
    showReplyInput: Boolean,
    onCreatePostClick: () -> Unit,
    currentCommentsCount: Int,
    showViewAllButton: Boolean,
    onShowReplies: ((Int) -> Unit)?,
    onFollowUser: () -> Unit,
    onRepostFeed: () -> Unit,
    onRepost: (Int, String, String) -> Unit,
    onUnrepost: () -> Unit,
    onReplyClick: (Int) -> Unit,
    repliesByCommentId: Map<Int, List<Comment>>,
    expandedCommentIds: Set<Int>,
    loadingReplyCommentIds: Set<Int>,
    repliesHasMoreMap: Map<Int, Boolean>,
    onReplyThreadToggle: (Int) -> Unit,
    onLoadMoreReplies: (Int) -> Unit,
    onReplyToReply: (Int, Int) -> Unit,
    onEditComment: (Int, Comment) -> Unit,
    onCommentReplyClick: (Int, Comment) -> Unit,
    onReplyMenuClick: (Int) -> Unit,
    loadMoreUsername: String,
    inlineCommentsTitle: String,
    emptyInlineCommentsText: String,
    showNoCommentSectionIfEmpty: Boolean,
) {
    Column(Modifier.fillMaxWidth()) {
        FeedWidget(
            feed = feed,
            userId = currentUserId(),
            onLikeClick = { onReaction(feed.id, ReactionType.Loved) },
            onReactionSelected = { onReaction(feed.id, it) },
            onRepostClick = onRepostFeed,
            onFollowClick = onFollowUser,
            onDelete = { onDelete(feed.id) },
            onCommunityClick = {}
        )
        if (currentCommentsCount > 0 || showNoCommentSectionIfEmpty) {
            Text(
                text = "$inlineCommentsTitle ($currentCommentsCount)",
                style = dallaLiaTypography.labelMedium.copy(color = Color.bgTextField),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }
}

/** One top-level comment of the post page; a tap on reply starts a reply to it. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InlineComment(
    index: Int,
    comment: Comment,
    replyHandlers: PostInlineReplyHandlers,
    onCommentClick: () -> Unit,
    onCommentLongClick: () -> Unit,
    isSelected: Boolean,
    showMenu: Boolean,
    showLongPressHint: Boolean,
    optionsMenuContentDescription: String,
) {
    Box(Modifier.combinedClickable(onClick = onCommentClick, onLongClick = onCommentLongClick)) {
        CommentItem(
            comment = comment,
            onLike = {},
            onReply = { replyHandlers.onRootComment(comment.id, comment) },
            onMore = {},
            isHighlighted = isSelected,
            isLiked = comment.reacted,
            showViewReplies = comment.repliesCount > 0,
            onViewReplies = { replyHandlers.onReplyToggle(comment.id) }
        )
    }
}

/** The loaded replies of an open thread, a loader while more come, and a load-more link. */
@Composable
fun CommentThreadBlock(
    rootComment: Comment,
    replies: List<Comment>,
    totalReplies: Int,
    paginatedLoadedCount: Int,
    isExpanded: Boolean,
    isLoadingReplies: Boolean,
    hasMoreReplies: Boolean,
    onToggleExpand: () -> Unit,
    onLoadMoreReplies: () -> Unit,
    onRootComment: (Int, Comment) -> Unit,
    onReplyToReply: (parentCommentId: Int, mentionUserId: Int) -> Unit,
    onLongPressReply: (Comment) -> Unit,
    isSelectable: (Comment) -> Boolean,
    canDeleteReply: (Comment) -> Boolean,
    onShowDeleteDialog: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        replies.forEachIndexed { i, reply ->
            ReplyItem(
                reply = reply,
                onLike = {},
                onReply = { onReplyToReply(rootComment.id, reply.user.id) },
                canDelete = canDeleteReply(reply),
                onDelete = { onShowDeleteDialog(reply.id) },
                isFirst = i == 0,
                isLast = i == replies.lastIndex
            )
        }
        if (isLoadingReplies) {
            LoadingIndicator()
        } else if (hasMoreReplies) {
            TextButton(onClick = onLoadMoreReplies) {
                Text(androidx.compose.ui.res.stringResource(com.galbenia.dallalia.R.string.load_more), color = Color.bgTextField)
            }
        }
    }
}

/** The post and its comments, wired to the post and comments view models. */
@Composable
fun PostScreenBody(
    padding: PaddingValues,
    postViewModel: PostViewModel,
    commentsViewModel: CommentsViewModel,
    commentsUiState: CommentsUIState,
    navController: NavController,
    showBackButton: Boolean,
    onBackClick: () -> Unit,
    uiState: PostUIState,
    replyFocusTrigger: Int,
    onCommentFocusRequest: () -> Unit,
) {
    val comments = commentsUiState.comments
    PostView(
        modifier = Modifier.padding(padding),
        feed = uiState.feed,
        comments = comments,
        isLoading = commentsUiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        onRefresh = { postViewModel.refresh(); commentsViewModel.getComments() },
        errorEvent = commentsUiState.errorEvent ?: uiState.errorEvent,
        onErrorDismiss = { postViewModel.clearError(); commentsViewModel.clearError() },
        isLoadingMore = commentsUiState.isLoadingMore,
        hasMore = commentsUiState.hasMore,
        loadMoreComments = { commentsViewModel.loadMoreComments() },
        getUserId = { postViewModel.getUserId() },
        followUser = { postViewModel.followUser(it) },
        repostFeed = { postViewModel.repostFeed(it) },
        onReaction = { id, reaction -> postViewModel.reactToFeed(id, reaction) },
        onCommentDelete = { postViewModel.deletePost() },
        onReplyClick = { id -> comments.find { it.id == id }?.let { commentsViewModel.startReplyTo(it) } },
        scrollTrigger = replyFocusTrigger,
        onCommentDeleteRequest = { id ->
            val parentId = commentsUiState.repliesByCommentId.entries.firstOrNull { e -> e.value.any { it.id == id } }?.key
            if (parentId == null) commentsViewModel.requestDeleteComment(id)
            else commentsViewModel.requestDeleteReply(parentId, id)
        },
        repliesByCommentId = commentsUiState.repliesByCommentId,
        expandedCommentIds = commentsUiState.expandedCommentIds,
        loadingReplyCommentIds = commentsUiState.loadingRepliesForCommentId,
        repliesHasMoreMap = commentsUiState.repliesHasMore,
        onReplyThreadToggle = { commentsViewModel.toggleReplies(it) },
        onLoadMoreReplies = { commentsViewModel.loadMoreReplies(it) },
        onReplyToReply = { parentId, mentionUserId ->
            val parent = comments.find { it.id == parentId }
            val reply = commentsUiState.repliesByCommentId[parentId]?.lastOrNull { it.user.id == mentionUserId }
            if (parent != null && reply != null) commentsViewModel.startReplyToReply(parent, reply)
        },
        onReplyToComment = { _, comment -> commentsViewModel.startReplyTo(comment) },
    )
}
