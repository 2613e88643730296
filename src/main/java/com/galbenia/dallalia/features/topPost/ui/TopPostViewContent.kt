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
import com.galbenia.dallalia.core.ads.AdsConfig
import com.galbenia.dallalia.core.ads.FeedAd
import com.galbenia.dallalia.core.ads.ui.FeedAdSlot
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.getDallaLiaTypography
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.Follow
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
    // The empty message shows only once loading and refreshing have both finished. Otherwise an
    // empty list still renders the LazyColumn, so a pending load is not shown as "no posts".
    if (uiState.feeds.isEmpty() && !isRefreshing && !uiState.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.no_post),
                style = getDallaLiaTypography().labelLarge.copy(color = Color.bgTextField),
            )
        }
    } else {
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
    // Item keys are feed ids, and LazyColumn rejects duplicate keys. That is why callers pass a
    // list already deduplicated by id.
    items(
        count = list.size,
        key = { idx -> list[idx].id },
    ) { idx ->
        val feed = list[idx]
        // Reading the State here means that when the auto-play id changes, only items recompose,
        // not the whole list.
        val autoPlay  = feed.id == autoPlayFeedId.value
        val userId    = model.userId
        val ctx       = FeedDisplayContext.TOP_POSTS
        val onCard    = remember(model, feed) { {
            model.logEngagementEvent(feed, "content_clicked")
        }}
        val onLike    = remember(feed, model) { { model.likeButtonTap(feed) } }
        val onShare   = remember(model, feed) { { shareContext: Context -> model.shareUGC(feed, shareContext) } }
        // This is not keyed on feed because the post arrives as the lambda argument. Guests get
        // onGuestAction instead of the engagement log.
        val onComment = remember(isGuest, onGuestAction, model) {
            { target: Feed -> gate(isGuest, onGuestAction) { model.logEngagementEvent(target, "comment") } }
        }
        // A null Follow is ignored, so no follow request is made.
        val onFollow    = remember(model) { { follow: Follow? -> follow?.let { model.triggerFollow(it) } } }
        val onKeepUp    = remember(context, feed) { { keepUpWithCreator(feed, context) } }
        val onWatchList = remember(model, feed) { { model.addToWatchList(feed) } }
        // Only guests get a reaction here; for signed-in users this tap does nothing.
        val onMore      = remember(isGuest, onGuestAction) {
            { if (isGuest) onGuestAction() }
        }
        val onVideoProgress = remember(model, feed) {
            { positionMs: Long, durationMs: Long -> model.saveVideoProgress(feed, positionMs, durationMs) }
        }
        val onHide   = remember(model, feed) { { model.moveToDontWantSeeShelf(feed) } }
        val onReport = remember(model, feed) { { model.reportPost(feed) } }
        val onFav    = remember(model, feed) { { model.makeFavourite(feed) } }
        val onHighFullscreen = remember(model, feed) {
            {
                model.openVideoFullscreen(feed, com.galbenia.dallalia.core.video.VideoEntryCtx.HIGH_IMAGE_FULLSCREEN)
                // The explicit Unit makes the lambda return Unit whatever openVideoFullscreen
                // returns.
                Unit
            }
        }
        FeedWidget(
            feed = feed,
            currentUserId = userId,
            context = ctx,
            isAutoPlayTarget = autoPlay,
            onContentClick = onCard,
            onLikeTap = onLike,
            onShareTap = onShare,
            onCommentTap = onComment,
            onFollowTap = onFollow,
            onKeepUpTap = onKeepUp,
            onWatchListTap = onWatchList,
            onMoreActionsTap = onMore,
            onVideoProgress = onVideoProgress,
            onHideTap = onHide,
            onReportTap = onReport,
            onFavoriteTap = onFav,
            onHighImageFullscreen = onHighFullscreen,
        )
        // Native ad slot after feed item at interval position
        val adSlot = AdsConfig.feedAdSlotIndex(
            feedPosition = idx + 1,
            startingPoint = 0,
            interval = 2,
        )
        // Ads appear only in the standalone app build. A null slot means no ad follows this item;
        // the position passed is 1-based (idx + 1).
        if (SdkBuildFlags.isStandaloneApp() && adSlot != null) {
            FeedAdSlot(
                slotIndex = adSlot,
                feedAds = feedAds.value,
                adsGeneration = adsGeneration.value,
                onVisible = remember(model) { { index: Int -> model.requestAdAtIndex(index) } },
            )
        }
    }
    // Pagination footer
    if (state.isLoadingMore) {
        // The loading footer takes precedence over the end-of-list footer. String keys cannot
        // clash with the Int feed ids.
        item(key = "loading") { LoadingFooter() }
    } else if (state.feeds.isNotEmpty() && !state.hasMorePages) {
        // This is shown only when posts exist and paging is exhausted, so an empty feed never
        // shows "no more posts".
        item(key = "no_more_post") { NoMorePostFooter() }
    }
}
