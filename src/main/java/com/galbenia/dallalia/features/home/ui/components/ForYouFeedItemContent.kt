/*
 * Renders one entry of the "For You" lazy list by taking the item at the given index as a Feed and
 * handing it to FeedWidget in the FOR_YOU_FEED display context. Each callback is wrapped in
 * remember, keyed on the view model, feed, guest flag, guest callback or context it captures, so
 * recomposition reuses it until one of those changes. Guests are sent to onGuestAction for
 * comments and reports instead of reaching the view model. Auto-play is on only for the feed whose
 * id equals autoPlayFeedId.
 */
package com.galbenia.dallalia.features.home.ui.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

class ForYouFeedItemContent(
    private val items: List<*>,
    private val viewModel: HomeViewModel,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val context: Context,
    private val autoPlayFeedId: State<Int?>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a Feed.
        val feed = items[index] as Feed
        val userId = viewModel.userId
        // Reading the State value during composition makes this item recompose whenever the
        // auto-play id changes.
        val isAutoPlay = feed.id == autoPlayFeedId.value

        val onCardClick = remember(viewModel, feed) { ForYouFeedCardClickHandler(viewModel, feed) }
        val onLikeClick = remember(feed, viewModel) { ForYouFeedLikeClickHandler(feed, viewModel) }
        val onReactionSelected = remember(viewModel, feed) { ForYouFeedReactionSelectedHandler(viewModel, feed) }
        // The feed arrives as an argument, so this lambda is not keyed on feed and serves
        // whichever feed FeedWidget passes.
        val onCommentClick: (Feed) -> Unit = remember(isGuest, onGuestAction, viewModel) {
            { feedItem: Feed ->
                if (isGuest) {
                    onGuestAction()
                } else {
                    viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommentsScreen(feedItem))
                }
            }
        }
        val onRepostClick: () -> Unit = remember(viewModel, feed) { { viewModel.repostFeed(feed) } }
        val onShareClick: () -> Unit = remember(context, feed) { { ShareManager.sharePost(context, feed.id) } }
        val onFollowClick: () -> Unit = remember(viewModel, feed) { { viewModel.followUser(feed) } }
        // A guest triggers onGuestAction and gets false, while a signed-in user gets true.
        val onBeforeReportClick: () -> Boolean = remember(isGuest, onGuestAction) {
            {
                if (isGuest) {
                    onGuestAction()
                    false
                } else {
                    true
                }
            }
        }
        val onReportSubmit: (String, String) -> Unit = remember(viewModel, feed) {
            { reason: String, details: String -> viewModel.reportPost(feed.id, reason, details) }
        }
        val onDelete = remember(viewModel, feed) { ForYouFeedDeleteHandler(viewModel, feed) }
        val onCommunityClick = remember(viewModel, feed) { ForYouFeedCommunityClickHandler(viewModel, feed) }
        val onUserClick = remember(viewModel, feed) { ForYouFeedUserClickHandler(viewModel, feed) }
        // Keyed only on viewModel because this handler is not given the feed.
        val onRepostUserClick = remember(viewModel) { ForYouFeedRepostUserClickHandler(viewModel) }

        FeedWidget(
            feed = feed,
            userId = userId,
            displayContext = FeedDisplayContext.FOR_YOU_FEED,
            isAutoPlay = isAutoPlay,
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
            onRepostUserClick = onRepostUserClick,
        )
    }
}
