package com.galbenia.dallalia.features.home.ui.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.core.ads.AdsConfig
import com.galbenia.dallalia.core.ads.FeedAd
import com.galbenia.dallalia.core.ads.ui.FeedAdSlot
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Body of one row in the Discover feed's `itemsIndexed` block.
 *
 * Renders the feed widget for the item at the given index and, in the standalone
 * app, an ad slot after it when the row's overall position maps to an ad slot.
 */
class DiscoverFeedPostItem(
    private val items: List<Feed>,
    private val newOnSocialFeeds: List<Feed>,
    private val viewModel: HomeViewModel,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val context: Context,
    private val autoPlayFeedId: State<Int?>,
    private val feedAds: State<Map<Int, FeedAd>>,
    private val adsGeneration: State<Int>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index comes from itemsIndexed over the same list, so it is in range for items while this
        // row is composed.
        val feed = items[index]
        val currentUserId = viewModel.userId
        val displayContext = FeedDisplayContext.DISCOVER_FEED

        // Each handler is remembered against the values it captures, so a new feed or view model
        // for this row rebuilds it while a recomposition with the same inputs reuses it.
        val onCardClick: () -> Unit =
            remember(viewModel, feed) { DiscoverFeedPostCardClickHandler(viewModel, feed) }
        val onLikeClick: () -> Unit =
            remember(feed, viewModel) { DiscoverFeedPostLikeClickHandler(feed, viewModel) }
        val onReactionSelected: (ReactionType) -> Unit =
            remember(viewModel, feed) { DiscoverFeedPostReactionSelectedHandler(viewModel, feed) }
        val onCommentClick: (Feed) -> Unit =
            remember(isGuest, onGuestAction, viewModel) {
                DiscoverFeedPostCommentClickHandler(isGuest, onGuestAction, viewModel)
            }
        val onRepostClick: () -> Unit =
            remember(viewModel, feed) { DiscoverFeedPostRepostClickHandler(viewModel, feed) }
        val onShareClick: () -> Unit =
            remember(context, feed) { DiscoverFeedPostShareClickHandler(context, feed) }
        // Captures nothing, so it is remembered once for the life of this row.
        val onNoOpClick: () -> Unit = remember { DiscoverFeedPostNoOpClick }
        val onFollowClick: () -> Unit =
            remember(viewModel, feed) { DiscoverFeedPostFollowClickHandler(viewModel, feed) }
        val onBeforeReportClick: () -> Boolean =
            remember(isGuest, onGuestAction) { DiscoverFeedPostBeforeReportCheck(isGuest, onGuestAction) }
        val onReportSubmit: (String, String) -> Unit =
            remember(viewModel, feed) { DiscoverFeedPostReportSubmitHandler(viewModel, feed) }
        val onCommunityClick: () -> Unit =
            remember(viewModel, feed) { DiscoverFeedPostCommunityClickHandler(viewModel, feed) }
        val onUserClick: () -> Unit =
            remember(viewModel, feed) { DiscoverFeedPostUserClickHandler(viewModel, feed) }
        val onRepostUserClick =
            remember(viewModel) { DiscoverFeedPostRepostUserClickHandler(viewModel) }

        // Autoplay is on only for the row whose feed id equals the current autoPlayFeedId value;
        // reading the state here makes this row recompose when that id changes.
        FeedWidget(
            feed = feed,
            userId = currentUserId,
            onCardClick = onCardClick,
            displayContext = displayContext,
            isAutoPlay = feed.id == autoPlayFeedId.value,
            onLikeClick = onLikeClick,
            onReactionSelected = onReactionSelected,
            onCommentClick = onCommentClick,
            onRepostClick = onRepostClick,
            onShareClick = onShareClick,
            onFollowClick = onFollowClick,
            onBeforeReportClick = onBeforeReportClick,
            onReportSubmit = onReportSubmit,
            onCommunityClick = onCommunityClick,
            onUserClick = onUserClick,
            onRepostUserClick = onRepostUserClick,
        )

        // Position counts the "new on social" rows shown before the Discover items.
        val adIdx = AdsConfig.feedAdSlotIndex(newOnSocialFeeds.size + index + 1)
        // The ad slot is only composed in the standalone app and only when feedAdSlotIndex returns
        // a slot for this position; any other row renders the feed widget alone.
        if (SdkBuildFlags.isStandaloneApp &&
            adIdx != null
        ) {
            // This remember call sits inside a conditional branch, so it is only kept while this
            // row maps to an ad slot; if the condition flips, the lambda is dropped and rebuilt on
            // the next entry.
            val onLoadAd: (Int) -> Unit =
                remember(viewModel) { DiscoverFeedPostAdLoadHandler(viewModel) }
            // Reading feedAds and adsGeneration here ties recomposition of this slot to changes in
            // either state.
            FeedAdSlot(
                slotIndex = adIdx,
                feedAds = feedAds.value,
                fillNonce = adsGeneration.value,
                onLoadAd = onLoadAd,
            )
        }
    }
}
