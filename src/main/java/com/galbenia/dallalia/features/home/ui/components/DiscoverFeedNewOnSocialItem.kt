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
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Body of one row of the Discover feed's "new on social" section: the feed widget wired to the
 * view model and, in the standalone app, an ad slot after it when the row's position maps to one.
 */
class DiscoverFeedNewOnSocialItem(
    private val items: List<Feed>,
    private val viewModel: HomeViewModel,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val context: Context,
    private val autoPlayFeedId: State<Int?>,
    private val feedAds: State<Map<Int, FeedAd>>,
    private val adsGeneration: State<Int>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val feed = items[index]
        val currentUserId = viewModel.userId

        val onCardClick = remember(viewModel, feed) { DiscoverFeedNewOnSocialCardClickHandler(viewModel, feed) }
        val onLikeClick = remember(feed, viewModel) { DiscoverFeedNewOnSocialLikeClickHandler(feed, viewModel) }
        val onReactionSelected = remember(viewModel, feed) { DiscoverFeedNewOnSocialReactionSelectedHandler(viewModel, feed) }
        val onCommentClick = remember(isGuest, onGuestAction, viewModel) {
            DiscoverFeedNewOnSocialCommentClickHandler(isGuest, onGuestAction, viewModel)
        }
        val onRepostClick = remember(viewModel, feed) { DiscoverFeedNewOnSocialRepostClickHandler(viewModel, feed) }
        val onShareClick = remember(context, feed) { DiscoverFeedNewOnSocialShareClickHandler(context, feed) }
        val onFollowClick = remember(viewModel, feed) { DiscoverFeedNewOnSocialFollowClickHandler(viewModel, feed) }
        val onBeforeReportClick = remember(isGuest, onGuestAction) { DiscoverFeedNewOnSocialBeforeReportCheck(isGuest, onGuestAction) }
        val onReportSubmit = remember(viewModel, feed) { DiscoverFeedNewOnSocialReportSubmitHandler(viewModel, feed) }
        val onDelete = remember(viewModel, feed) { DiscoverFeedNewOnSocialDeleteHandler(viewModel, feed) }
        val onCommunityClick = remember(viewModel, feed) { DiscoverFeedNewOnSocialCommunityClickHandler(viewModel, feed) }
        val onUserClick = remember(viewModel, feed) { DiscoverFeedNewOnSocialUserClickHandler(viewModel, feed) }
        val onRepostUserClick = remember(viewModel) { DiscoverFeedNewOnSocialRepostUserClickHandler(viewModel) }

        FeedWidget(
            feed = feed,
            userId = currentUserId,
            displayContext = FeedDisplayContext.DISCOVER_FEED,
            isAutoPlay = feed.id == autoPlayFeedId.value,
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

        // The section's rows count from the first feed position.
        val adIdx = AdsConfig.feedAdSlotIndex(index + 1)
        if (SdkBuildFlags.isStandaloneApp && adIdx != null) {
            val loadAd = remember(viewModel) { DiscoverFeedNewOnSocialAdLoadHandler(viewModel) }
            FeedAdSlot(
                slotIndex = adIdx,
                feedAds = feedAds.value,
                fillNonce = adsGeneration.value,
                onLoadAd = loadAd,
            )
        }
    }
}
