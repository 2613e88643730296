package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed

// Item content: renders the feed at the given index as a search result.
class AllTabContentAllTabContentInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure23x18x17x3(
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
            AllTabContentAllTabContentClosure23x1x1x12x1x1(onPostClick, feed)
        }
        val handleLike = remember(onPostLikeClick, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x2x1(onPostLikeClick, feed)
        }
        val handleReaction = remember(onPostReactionSelected, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x3x1(onPostReactionSelected, feed)
        }
        val handleComment = remember(onPostCommentClick, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x4x1(onPostCommentClick, feed)
        }
        val handleRepost = remember(onPostRepostClick, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x5x1(onPostRepostClick, feed)
        }
        val handleShare = remember(onPostShareClick, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x6x1(onPostShareClick, feed)
        }
        val handleFollow = remember(onPostFollowClick, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x7x1(onPostFollowClick, feed)
        }
        val handleReport = remember(onPostReport, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x8x1(onPostReport, feed)
        }
        val handleDelete = remember(onPostDelete, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x9x1(onPostDelete, feed)
        }
        val handleCommunity = remember(onPostCommunityClick, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x10x1(onPostCommunityClick, feed)
        }
        val handleUser = remember(onPostUserClick, feed) {
            AllTabContentAllTabContentClosure23x1x1x12x11x1(onPostUserClick, feed)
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
