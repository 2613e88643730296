package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed

// Item content of the Posts tab list: renders the post at the index as a search result.
class PostsTabPostItem(
    private val items: List<Feed>,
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
    private val autoPlayFeedId: State<Int?>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        val feed = items[index]
        FeedWidget(
            feed = feed,
            userId = currentUserId,
            displayContext = FeedDisplayContext.SEARCH,
            // Read here so only the rows whose play state changes recompose.
            isAutoPlay = feed.id == autoPlayFeedId.value,
            onCardClick = { onPostClick(feed) },
            onLikeClick = { onLikeClick(feed) },
            onReactionSelected = { onReactionSelected(feed, it) },
            onCommentClick = onCommentClick,
            onRepostClick = { onRepostClick(feed) },
            onShareClick = { onShareClick(feed) },
            onFollowClick = { onFollowClick(feed) },
            onBeforeReportClick = onBeforeReportClick,
            onReportSubmit = { reason, details -> onReportPost(feed, reason, details) },
            onDelete = { onDeletePost(feed) },
            onCommunityClick = { onCommunityClick(feed.groupId) },
            onUserClick = { onUserClick(feed.userId) },
            onRepostUserClick = onUserClick,
        )
    }
}
