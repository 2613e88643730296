package com.galbenia.dallalia.features.home.ui.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Item content of the discover feed list: renders one feed through [FeedWidget]
 * and wires its callbacks to the view model.
 */
class DiscoverFeedTopPostItem(
    private val items: List<Feed>,
    private val viewModel: HomeViewModel,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val context: Context,
    private val autoPlayFeedIdDelegate: State<*>
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Runs once per visible row; every callback below is remembered so FeedWidget receives stable
     * instances across recompositions of the same row.
     */
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        // index must lie within items; lazy list passes indices from 0 to the item count minus
        // one, otherwise this throws.
        val feed = items[index]
        val userId = viewModel.userId
        val displayContext = FeedDisplayContext.DISCOVER_FEED
        // Only the feed currently selected for auto play starts playing.
        val isAutoPlayLive = feed.id == autoPlayFeedIdDelegate.value

        // Keyed on feed as well as viewModel, so when the row at this index shows a different feed
        // the callback is rebuilt instead of acting on the old one.
        val onCardClick = remember(viewModel, feed) {
            DiscoverFeedTopPostCardClickHandler(viewModel, feed)
        }

        val onLikeClick = remember(feed, viewModel) {
            DiscoverFeedTopPostLikeClickHandler(feed, viewModel)
        }

        val onReactionSelected = remember(viewModel, feed) {
            DiscoverFeedTopPostReactionSelectedHandler(viewModel, feed)
        }

        // Does not depend on the feed, so it survives feed changes and is only rebuilt when guest
        // state or the guest handler changes.
        val onCommentClick = remember(isGuest, onGuestAction, viewModel) {
            DiscoverFeedTopPostCommentClickHandler(isGuest, onGuestAction, viewModel)
        }

        val onRepostClick = remember(viewModel, feed) {
            DiscoverFeedTopPostRepostClickHandler(viewModel, feed)
        }

        // Rebuilt when the context changes, so sharing never uses a stale context.
        val onShareClick = remember(context, feed) {
            DiscoverFeedTopPostShareClickHandler(context, feed)
        }

        // Captures nothing, so it is remembered with no keys and never rebuilt.
        val onNoOpClick = remember {
            DiscoverFeedTopPostNoOpClick
        }

        val onFollowClick = remember(viewModel, feed) {
            DiscoverFeedTopPostFollowClickHandler(viewModel, feed)
        }

        val onBeforeReportClick = remember(isGuest, onGuestAction) {
            DiscoverFeedTopPostBeforeReportCheck(isGuest, onGuestAction)
        }

        val onReportSubmit = remember(viewModel, feed) {
            DiscoverFeedTopPostReportSubmitHandler(viewModel, feed)
        }

        val onDelete = remember(viewModel, feed) {
            DiscoverFeedTopPostDeleteHandler(viewModel, feed)
        }

        val onCommunityClick = remember(viewModel, feed) {
            DiscoverFeedTopPostCommunityClickHandler(viewModel, feed)
        }

        val onUserClick = remember(viewModel, feed) {
            DiscoverFeedTopPostUserClickHandler(viewModel, feed)
        }

        // Keyed only on viewModel; the request carries no feed captured here.
        val onRepostUserClick = remember(viewModel) {
            DiscoverFeedTopPostRepostUserClickHandler(viewModel)
        }

        FeedWidget(
            feed = feed,
            userId = userId,
            displayContext = displayContext,
            isAutoPlay = isAutoPlayLive,
            onCardClick = onCardClick,
            onLikeClick = onLikeClick,
            onReactionSelected = onReactionSelected,
            onCommentClick = onCommentClick,
            onRepostClick = onRepostClick,
            onShareClick = onShareClick,
            onFollowClick = onFollowClick,
            onBeforeReportClick = onBeforeReportClick,
            onReportSubmit = onReportSubmit,
            onDelete = onDelete,
            onCommunityClick = onCommunityClick,
            onUserClick = onUserClick,
            onRepostUserClick = onRepostUserClick
        )
    }
}
