/*
 * Renders the discover tab by collecting the home view model's state flows, deriving keyed feed
 * lists from them and passing everything to a pull-to-refresh list. Top posts, new-on-social items
 * and the caller's feeds are merged into one id map. The autoplay choice is computed from that map
 * and the keys of the visible list items. Paging of the new-on-social section is handed to
 * PaginationEffect with the view model's list state. A repost confirmation banner is layered over
 * the list while the view model flags it.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.constants.NetworkState
import com.galbenia.dallalia.common.utils.occurrenceKeys
import com.galbenia.dallalia.common.utils.resolveAutoPlayFeedId
import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun DiscoverFeed(
    feeds: List<Feed>,
    showHeader: Boolean,
    viewModel: HomeViewModel,
    onAudioCircleSelected: (AudioCircle) -> Unit = {},
    selectionEnabled: Boolean = false,
    onPopupDismiss: () -> Unit = { }
) {
    // Each collectAsState subscribes for the life of this composition, and any emission recomposes
    // this function. Several of these are passed on as State objects rather than values, so the
    // list content reads them itself.
    val interestUIFlow = viewModel.interestUIFlow.collectAsState()
    val communitiesUIFlow = viewModel.communitiesUIFlow.collectAsState()
    val audioCircleUIFlow = viewModel.audioCircleUIFlow.collectAsState()
    val videosUIFlow = viewModel.videoUIFlow.collectAsState()
    val newOnSocialUIFlow = viewModel.newOnSocialUIFlow.collectAsState()
    val showRepostBanner = viewModel.showRepostBanner.collectAsState()
    val repostBannerIsUnrepost = viewModel.repostBannerIsUnrepost.collectAsState()
    val feedAds = viewModel.feedAds.collectAsState()
    val topBannerAd = viewModel.topBannerAd.collectAsState()
    val isTopBannerEnabled = viewModel.isTopBannerEnabled.collectAsState()
    val adsGeneration = viewModel.adsGeneration.collectAsState()

    val context = LocalContext.current

    // Keyed on Unit, so the page view is logged once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        DallaLiaAnalytics.log("discover_page_view")
    }

    val topPostsUIFlow = viewModel.topPostsUIState.collectAsState()
    val audioCircles = audioCircleUIFlow.value.data
    val communities = communitiesUIFlow.value.data
    val interests = interestUIFlow.value.interests
    val topPosts = topPostsUIFlow.value.feeds
    // The list state comes from the view model rather than being remembered here, so the scroll
    // position is not recreated with this composable.
    val discoverListState = viewModel.discoverListState

    // Only new-on-social is paged from here. The load-more callback never touches top posts or the
    // caller's feeds.
    PaginationEffect(
        discoverListState,
        newOnSocialUIFlow.value.hasMore,
        newOnSocialUIFlow.value.isLoadingMore,
        newOnSocialUIFlow.value.isLoading,
        { viewModel.fetchNewOnSocial(true) }
    )

    val newOnSocial = newOnSocialUIFlow.value.data

    // Later sections win when the same feed id appears more than once
    val allFeedMap = remember(topPosts, newOnSocial, feeds) {
        (topPosts + newOnSocial + feeds).associateBy { it.id }
    }

    // derivedStateOf reads layoutInfo, so it re-evaluates on every scroll but only notifies
    // readers when the resolved id changes. Keying remember on allFeedMap rebuilds it whenever any
    // section list changes, so the lookup never uses an old map.
    val autoPlayFeedId = remember(allFeedMap) {
        derivedStateOf {
            val visibleKeys = discoverListState.layoutInfo.visibleItemsInfo.map { it.key }
            resolveAutoPlayFeedId(visibleKeys, allFeedMap)
        }
    }

    // Occurrence-based item keys for each feed section
    val mainFeedKeys = remember(topPosts) { occurrenceKeys(topPosts, "main") }
    // Each section passes its own prefix and is remembered only against its own list, so a change
    // in one section leaves the other key lists alone.
    val newOnSocialKeys = remember(newOnSocial) { occurrenceKeys(newOnSocial, "nos") }
    val afterCategoryKeys = remember(feeds) { occurrenceKeys(feeds, "after_category") }

    val videoList = videosUIFlow.value.data
        .ifEmpty { emptyList() }

    // The explicit false is the value used until the flow first emits.
    val isRefreshing by viewModel.isRefreshing.collectAsState(false)
    val networkStatus by viewModel.networkStatus.collectAsState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A pull is ignored while the status is Unavailable, so no refresh starts offline. valueOf
        // throws IllegalArgumentException if the status name matches no NetworkState constant. The
        // content lambda from DiscoverFeedListContent is invoked with this box's scope.
        PullToRefreshBox(
            modifier = Modifier.fillMaxSize(),
            isRefreshing = isRefreshing,
            onRefresh = {
                if (NetworkState.valueOf(networkStatus.name) != NetworkState.Unavailable) {
                    viewModel.onRefreshDiscoverFeed()
                }
            },
            content = { DiscoverFeedListContent(
                discoverListState,
                isTopBannerEnabled,
                topBannerAd,
                adsGeneration,
                viewModel,
                communities,
                audioCircles,
                audioCircleUIFlow,
                onAudioCircleSelected,
                topPosts,
                mainFeedKeys,
                autoPlayFeedId,
                selectionEnabled,
                onPopupDismiss,
                context,
                interests,
                newOnSocial,
                feedAds,
                newOnSocialKeys,
                feeds,
                afterCategoryKeys,
                newOnSocialUIFlow
            ).invoke(this) }
        )

        // Placed after the list in the Box with zIndex 1, the banner draws above it. onDismiss
        // does nothing, so the banner stays composed until showRepostBanner becomes false.
        if (showRepostBanner.value) {
            AutoDismissPopup(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f),
                message = stringResource(
                    if (repostBannerIsUnrepost.value)
                        R.string.unrepost_success_message
                    else
                        R.string.repost_success_message
                ),
                type = PopupType.SUCCESS,
                onDismiss = { },
                iconRes = R.drawable.ic_success_check
            )
        }
    }
}
