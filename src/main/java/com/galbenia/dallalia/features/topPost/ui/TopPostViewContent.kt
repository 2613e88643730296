/*
 * Renders the top-posts screen: a centered "no post" message when there is nothing to show and
 * nothing loading, otherwise a lazy list built by populateFeedList. Each row draws a FeedWidget
 * whose click handlers forward to TopPostsViewModel. In standalone builds a native ad slot may
 * follow a row. The list ends with a loading or end-of-list footer taken from TopPostUiState.
 * Auto-play id, ads map and ads generation arrive as State objects, so rows read their current
 * values while composing.
 */
package com.galbenia.dallalia.features.topPost.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.common.components.LoadingFooter
import com.galbenia.dallalia.common.components.NoMorePostFooter
import com.galbenia.dallalia.core.ads.AdsConfig
import com.galbenia.dallalia.core.ads.FeedAd
import com.galbenia.dallalia.core.ads.ui.FeedAdSlot
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.getDallaLiaTypography
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostUiState
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

@Composable
internal fun BoxScope.TopPostViewContent(
    uiState: TopPostUiState,
    isRefreshing: Boolean,
    listState: LazyListState,
    viewModel: TopPostsViewModel,
    autoPlayFeedId: State<Int>,
    isGuest: Boolean,
    onGuestAction: () -> Unit,
    context: Context,
    feedAds: State<Map<Int, FeedAd>>,
    adsGeneration: State<Int>,
) {
    // The message appears only when the list is empty and neither a refresh nor a load is running.
    // An empty list that is still loading takes the else branch instead, showing at most a footer.
    if (uiState.feeds.isEmpty() && !isRefreshing && !uiState.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.no_post),
                style = getDallaLiaTypography().labelLarge.copy(color = Color.bgTextField),
            )
        }
    } else {
        // feeds is the remember key below, so distinctBy reruns only when the list changes. For
        // example, ids [5, 7, 5] become [5, 7].
        val feeds = uiState.feeds
        // Drop posts with a repeated id, keeping the first occurrence
        val uniqueFeeds = remember(feeds) { uiState.feeds.distinctBy { it.id } }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(vertical = 4.dp),
        ) {
            populateFeedList(
                uniqueFeeds,
                uiState,
                viewModel,
                isGuest,
                onGuestAction,
                context,
                autoPlayFeedId,
                feedAds,
                adsGeneration,
            )
        }
    }
}

internal fun LazyListScope.populateFeedList(
    list: List<Feed>,
    state: TopPostUiState,
    model: TopPostsViewModel,
    isGuest: Boolean,
    onGuestAction: () -> Unit,
    context: Context,
    autoPlayFeedId: State<Int>,
    feedAds: State<Map<Int, FeedAd>>,
    adsGeneration: State<Int>,
) {
    // Post ids serve as item keys, and Compose rejects duplicate keys in one list. The distinctBy
    // in TopPostViewContent keeps them unique.
    items(
        count = list.size,
        key = { idx -> list[idx].id },
    ) { idx ->
        val feed = list[idx]
        // Only the row whose id equals the current autoPlayFeedId value plays. Reading .value here
        // makes rows recompose when that id changes.
        val autoPlay  = feed.id == autoPlayFeedId.value
        val userId    = model.userId
        val ctx       = FeedDisplayContext.TOP_POSTS
        // Each handler is remembered against the values it captures.
        val onCard     = remember(model, feed) { TopPostCardClickHandler(model, feed) }
        val onLike     = remember(feed, model) { TopPostLikeClickHandler(feed, model) }
        val onReaction = remember(model, feed) { TopPostReactionHandler(model, feed) }
        // Not keyed on feed because the post arrives as the lambda argument; guests get
        // onGuestAction instead.
        val onComment  = remember(isGuest, onGuestAction, model) {
            TopPostCommentClickHandler(isGuest, onGuestAction, model)
        }
        val onRepost   = remember(model, feed) { TopPostRepostClickHandler(model, feed) }
        val onShare    = remember(context, feed) { TopPostShareClickHandler(context, feed) }
        val onFollow   = remember(model, feed) { TopPostFollowClickHandler(model, feed) }
        // Keyed only on the guest flag and callback, so one guard instance serves every post while
        // those stay the same.
        val onBeforeReport = remember(isGuest, onGuestAction) {
            TopPostGuestActionGuard(isGuest, onGuestAction)
        }
        val onReport   = remember(model, feed) { TopPostReportHandler(model, feed) }
        val onDelete   = remember(model, feed) { TopPostDeleteHandler(model, feed) }
        val onCommunity = remember(model, feed) { TopPostCommunityClickHandler(model, feed) }
        val onUser     = remember(model, feed) { TopPostUserClickHandler(model, feed) }
        // Keyed only on model, so this handler is not rebuilt when the row's feed changes.
        val onRepostUser = remember(model) { TopPostRepostUserClickHandler(model) }
        FeedWidget(
            feed = feed,
            userId = userId,
            displayContext = ctx,
            isAutoPlay = autoPlay,
            onCardClick = onCard,
            onLikeClick = onLike,
            onReactionSelected = onReaction,
            onCommentClick = onComment,
            onRepostClick = onRepost,
            onShareClick = onShare,
            onFollowClick = onFollow,
            onBeforeReportClick = onBeforeReport,
            onReportSubmit = onReport,
            onDelete = onDelete,
            onCommunityClick = onCommunity,
            onUserClick = onUser,
            onRepostUserClick = onRepostUser,
        )
        // Native ad slot after feed item at interval position
        val adSlot = AdsConfig.feedAdSlotIndex(position = idx + 1)
        // Ad slots render only in standalone app builds, and only where the config returns a slot
        // index.
        if (SdkBuildFlags.isStandaloneApp && adSlot != null) {
            // The current ads map and generation are read here. onLoadAd is remembered on model,
            // so the lambda passed to FeedAdSlot keeps its identity across recompositions.
            FeedAdSlot(
                slotIndex = adSlot,
                feedAds = feedAds.value,
                fillNonce = adsGeneration.value,
                onLoadAd = remember(model) { { index: Int -> model.loadFeedAd(index) } },
            )
        }
    }
    // Pagination footer
    if (state.isLoadingMore) {
        item(key = "loading") { LoadingFooter() }
    } else if (state.feeds.isNotEmpty() && !state.hasMorePages) {
        item(key = "no_more_post") { NoMorePostFooter() }
    }
}
