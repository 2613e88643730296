package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed

// Item content: renders the feed at the given index as a search result.
class AllTabPostItem(
    private val items: List<Any>,
    private val currentUserId: Int,
    private val onPostClick: (Feed) -> Unit,
    private val onPostLikeClick: (Feed) -> Unit,
    private val onPostReactionSelected: (Feed, ReactionType) -> Unit,
    private val onPostCommentClick: (Feed) -> Unit,
    private val onPostRepostClick: (Feed) -> Unit,
    private val onPostShareClick: (Feed) -> Unit,
    private val onPostFollowClick: (Feed) -> Unit,
    private val onBeforeReportClick: () -> Boolean,
    private val onPostReport: (Feed, String, String) -> Unit,
    private val onPostDelete: (Feed) -> Unit,
    private val onPostCommunityClick: (Int) -> Unit,
    private val onPostUserClick: (Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(p1: LazyItemScope, p2: Int) {
        // The cast throws ClassCastException if any element is not a Feed, so the list passed in
        // must hold only feeds.
        val feed = items[p2] as Feed

        // Each handler is remembered per callback and feed.
        val handleClick = remember(onPostClick, feed) {
            AllTabPostClickHandler(onPostClick, feed)
        }
        val handleLike = remember(onPostLikeClick, feed) {
            AllTabPostLikeClickHandler(onPostLikeClick, feed)
        }
        val handleReaction = remember(onPostReactionSelected, feed) {
            AllTabPostReactionHandler(onPostReactionSelected, feed)
        }
        val handleComment = remember(onPostCommentClick, feed) {
            AllTabPostCommentClickHandler(onPostCommentClick, feed)
        }
        val handleRepost = remember(onPostRepostClick, feed) {
            AllTabPostRepostClickHandler(onPostRepostClick, feed)
        }
        val handleShare = remember(onPostShareClick, feed) {
            AllTabPostShareClickHandler(onPostShareClick, feed)
        }
        val handleFollow = remember(onPostFollowClick, feed) {
            AllTabPostFollowClickHandler(onPostFollowClick, feed)
        }
        val handleReport = remember(onPostReport, feed) {
            AllTabPostReportHandler(onPostReport, feed)
        }
        val handleDelete = remember(onPostDelete, feed) {
            AllTabPostDeleteHandler(onPostDelete, feed)
        }
        val handleCommunity = remember(onPostCommunityClick, feed) {
            AllTabPostCommunityClickHandler(onPostCommunityClick, feed)
        }
        val handleUser = remember(onPostUserClick, feed) {
            AllTabPostUserClickHandler(onPostUserClick, feed)
        }

        // The before-report callback is passed as is, since it takes no feed and needs no wrapper.
        FeedWidget(
            feed = feed,
            userId = currentUserId,
            displayContext = FeedDisplayContext.SEARCH,

            onCardClick          = handleClick,
            onLikeClick          = handleLike,
            onReactionSelected   = handleReaction,
            onCommentClick       = handleComment,
            onRepostClick        = handleRepost,
            onShareClick         = handleShare,
            onFollowClick        = handleFollow,
            onBeforeReportClick  = onBeforeReportClick,
            onReportSubmit       = handleReport,
            onDelete             = handleDelete,
            onCommunityClick     = handleCommunity,
            onUserClick          = handleUser
        )
    }
}
