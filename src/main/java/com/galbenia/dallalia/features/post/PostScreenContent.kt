/*
 * Connects the post and comments view models to the PostView composable. Each call reads the
 * current post and comment UI states and passes their fields down. User actions go back as lambdas
 * to the matching view model or to the NavController. The two State holders and the two
 * MutableIntState counters come from the caller and are shared with it, so PostView gets their
 * latest values on each recomposition. Refresh and error clearing act on both view models
 * together.
 */
package com.galbenia.dallalia.features.post

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.galbenia.dallalia.core.navigation.CommentsScreenRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.UserProfileRoute
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsUIState
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel
import com.galbenia.dallalia.features.post.viewmodel.PostUIState
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel

/**
 * Keeps no state of its own; every constructor value is held for use by invoke.
 * commentFocusTrigger is the only value written here, while scrollTrigger is only read.
 */
internal class PostScreenContent(
    private val viewModel: PostViewModel,
    private val commentsViewModel: CommentsViewModel,
    private val commentsUiState: State<CommentsUIState>,
    private val navController: NavController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val uiState: State<PostUIState>,
    private val scrollTrigger: MutableIntState,
    private val commentFocusTrigger: MutableIntState
) {
    /**
     * Reading uiState.value and commentsUiState.value inside this composable subscribes it to both
     * states, so a change in either one recomposes the call with fresh values.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // When both states carry an error, the comments error is shown instead of the post error,
        // and clearError resets both. The reply handlers look up the parent comment by id in the
        // current comments list and do nothing if it is absent. onCommentCommit raises
        // commentFocusTrigger, say from 2 to 3, so code watching that counter sees a new value on
        // each commit. scrollTrigger is passed only as its current number, and currentUserId is
        // read from the view model when PostView calls it.
        PostView(
            modifier = Modifier.padding(innerPadding),
            feed = uiState.value.feed,
            comments = commentsUiState.value.comments,
            isLoading = commentsUiState.value.isLoading,
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = { viewModel.refresh(); commentsViewModel.getComments() },
            errorEvent = commentsUiState.value.errorEvent ?: uiState.value.errorEvent,
            clearError = { viewModel.clearError(); commentsViewModel.clearError() },
            onLike = { commentId -> commentsViewModel.reactOnComment(commentId) },
            onReply = { comment -> commentsUiState.value.comments.find { it.id == comment }?.let { commentsViewModel.startReplyTo(it) } },
            isLoadingMoreComments = commentsUiState.value.isLoadingMore,
            hasMoreComments = commentsUiState.value.hasMore,
            loadMoreComments = { commentsViewModel.loadMoreComments() },
            currentUserId = { viewModel.userId },
            isGuest = isGuest,
            onGuestAction = onGuestAction,
            onFollow = { feed -> viewModel.followUser(feed) },
            onRepost = { feed -> viewModel.repostFeed(feed) },
            reactToFeed = { feedId, reaction -> viewModel.reactToFeed(feedId, reaction) },
            deleteReaction = { feedId -> viewModel.deleteReaction(feedId) },
            reportPost = { postID, reason, comments -> viewModel.reportPost(postID, reason, comments) },
            onDeleted = { viewModel.deletePost() },
            navigateToCommunityProfile = { communityId -> navController.navigate(CommunityProfileRoute(communityId)) },
            navigateToUserProfile = { navController.navigate(UserProfileRoute(it)) },
            onCommentsClicked = {
                navController.navigate(
                    CommentsScreenRoute(
                        postId = it.id,
                        totalCommentsCount = it.commentsCount,
                        isModerator = it.isGroupModerator,
                        postOwnerId = it.userId
                    )
                )
            },
            newCommentId = uiState.value.newCommentId,
            scrollTrigger = scrollTrigger.intValue,
            onCommentCommit = { commentFocusTrigger.intValue++ },
            canDeleteComment = { comment -> commentsViewModel.canDeleteComment(comment) },
            removeComment = { commentID -> commentsViewModel.requestDeleteComment(commentID) },
            repliesByCommentId = commentsUiState.value.repliesByCommentId,
            expandedCommentIds = commentsUiState.value.expandedCommentIds,
            loadingRepliesForCommentId = commentsUiState.value.loadingRepliesForCommentId,
            repliesHasMore = commentsUiState.value.repliesHasMore,
            onToggleReplies = { commentId -> commentsViewModel.toggleReplies(commentId) },
            onLoadMoreReplies = { commentId -> commentsViewModel.loadMoreReplies(commentId) },
            onLikeReply = { commentId, replyId -> commentsViewModel.reactOnReply(commentId, replyId) },
            onRemoveReply = { commentId, reply -> commentsViewModel.requestDeleteReply(commentId, reply.id) },
            onReplyToReply = { commentId, reply ->
                commentsUiState.value.comments.find { it.id == commentId }?.let { parentComment ->
                    commentsViewModel.startReplyToReply(parentComment, reply)
                }
            },
            canDeleteReply = { reply -> commentsViewModel.canDeleteReply(reply) },
            postNotFound = uiState.value.postNotFound
        )
    }
}
