/*
 * Renders the post on a post-detail screen as a lazy-list item, turning the constructor's
 * callbacks into the per-action handlers FeedWidget takes. Each handler is remembered and keyed on
 * the values it captures, so recomposition reuses it until feed or one of those callbacks changes.
 * Guest users are sent to onGuestAction when they try to comment and before reporting.
 */
package com.galbenia.dallalia.features.post

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.Feed

internal class PostDetailFeedItem(
    private val getUserId: () -> Int,
    private val feed: Feed,
    private val reactToFeed: (Int, ReactionType) -> Unit,
    private val deleteReaction: (Int) -> Unit,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val onCommentFocusRequest: () -> Unit,
    private val repostFeed: (Feed) -> Unit,
    private val context: Context,
    private val followUser: (Feed) -> Unit,
    private val reportPost: (Int, String, String) -> Unit,
    private val onDeletePost: () -> Unit,
    private val onNavigateToCommunity: (Int) -> Unit,
    private val onNavigateToUser: (Int) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Read on every invocation, so the widget gets the user id current at composition.
        val currentUserId = getUserId()
        // Post detail context.
        val displayContext = FeedDisplayContext.POST_DETAIL
        val feed = feed

        // Tapping like toggles: with no reaction on the feed it adds Loved, otherwise it deletes
        // the existing reaction, whatever its type.
        val onToggle = remember(feed, reactToFeed, deleteReaction) {
            {
                if (feed.reactionPayload?.reactionType == null) {
                    reactToFeed(feed.id, ReactionType.Loved)
                } else {
                    deleteReaction(feed.id)
                }
            }
        }
        // Unlike onToggle, this sets whichever reaction the user picks rather than removing one.
        val onReactionSelected = remember(reactToFeed, feed) {
            { reactionType: ReactionType -> reactToFeed(feed.id, reactionType) }
        }
        // The Feed argument from the widget is ignored; guests go to onGuestAction instead of
        // focusing the comment input.
        val onCommentClick = remember(isGuest, onGuestAction, onCommentFocusRequest) {
            { _: Feed ->
                if (isGuest) {
                    onGuestAction()
                } else {
                    onCommentFocusRequest()
                }
            }
        }
        val onRepost = remember(repostFeed, feed) {
            { repostFeed(feed) }
        }
        val onShare = remember(context, feed) {
            { ShareManager.sharePost(context, feed.id) }
        }
        val onFollowUser = remember(followUser, feed) {
            { followUser(feed) }
        }
        // Returns false for guests after calling onGuestAction and true otherwise; FeedWidget
        // receives it as onBeforeReportClick.
        val onPreGuard = remember(isGuest, onGuestAction) {
            {
                if (isGuest) {
                    onGuestAction()
                    false
                } else {
                    true
                }
            }
        }
        val onReportPost = remember(reportPost, feed) {
            { reason: String, details: String -> reportPost(feed.id, reason, details) }
        }
        // Used as given; it captures nothing from this item, so there is nothing to key a remember
        // on.
        val onDeletePost = onDeletePost
        val onCommunityClick = remember(onNavigateToCommunity, feed) {
            { onNavigateToCommunity(feed.groupId) }
        }
        val onUserClick = remember(onNavigateToUser, feed) {
            { onNavigateToUser(feed.userId) }
        }
        // Forwards any user id the widget supplies, unlike onUserClick, which always passes
        // feed.userId.
        val onUserSelected = remember(onNavigateToUser) {
            { userId: Int -> onNavigateToUser(userId) }
        }
        FeedWidget(
            feed = feed,
            userId = currentUserId,
            displayContext = displayContext,
            onLikeClick = onToggle,
            onReactionSelected = onReactionSelected,
            onCommentClick = onCommentClick,
            onRepostClick = onRepost,
            onShareClick = onShare,
            onFollowClick = onFollowUser,
            onBeforeReportClick = onPreGuard,
            onReportSubmit = onReportPost,
            onDelete = onDeletePost,
            onCommunityClick = onCommunityClick,
            onUserClick = onUserClick,
            onRepostUserClick = onUserSelected
        )
    }
}
