/*
 * Renders the For You tab by collecting refresh, repost-banner and network state from
 * HomeViewModel, logging a page view once, and hooking pagination up to the list. The feeds passed
 * in are indexed by id, and that index is combined with the list's visible item keys to pick one
 * feed to auto-play. The list content sits inside a pull-to-refresh container, and a success popup
 * is drawn above it. Pulling to refresh calls back into the view model only when the network is
 * not reported unavailable.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.constants.NetworkState
import com.galbenia.dallalia.common.utils.resolveAutoPlayFeedId
import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ForYouFeed(
    viewModel: HomeViewModel,
    feeds: List<Feed>,
    listState: LazyListState,
    hasMore: Boolean,
    onLoadMore: () -> Unit,
    isRefreshEnabled: Boolean = false,
    onRetry: (() -> Unit)? = {}
) {
    // Because this is collected with initial = false, the refresh indicator stays hidden until the
    // flow emits its first value.
    val isRefreshing = viewModel.isRefreshing.collectAsState(initial = false).value
    val showRepostBanner by viewModel.showRepostBanner.collectAsState()
    val repostBannerIsUnrepost by viewModel.repostBannerIsUnrepost.collectAsState()
    val networkStatus by viewModel.networkStatus.collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, so the page-view event is logged once each time this enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        DallaLiaAnalytics.log("for_you_page_view")
    }

    // When feeds is empty, hasMore is treated as false even if the caller passed true, so an empty
    // list never triggers onLoadMore.
    PaginationEffect(listState = listState, hasMore = feeds.isNotEmpty() && hasMore, isLoadingMore = false, loadMore = onLoadMore)

    // Rebuilt only when the feeds list changes. If two feeds share an id, associateBy keeps the
    // later one.
    val feedsById = remember(feeds) { feeds.associateBy { it.id } }
    // Id of the feed to auto-play, derived from the keys of the items currently visible
    val autoPlayFeedId = remember(feedsById) {
        // derivedStateOf reads layoutInfo inside its block, so the id is recomputed as scrolling
        // changes which items are visible. Readers recompose only when the resolved id itself
        // changes. Keying on feedsById gives each new feed list its own derivation.
        derivedStateOf { resolveAutoPlayFeedId(listState.layoutInfo.visibleItemsInfo.map { it.key }, feedsById) }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // ForYouFeedListContent returns a block that is invoked with this box's scope. A null
        // onRetry becomes an empty lambda, and isLoadingMore is read from forYouUIState each time
        // this recomposes.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                if (NetworkState.valueOf(networkStatus.name) != NetworkState.Unavailable) {
                    // Reached only when networkStatus, mapped to NetworkState by its enum name, is
                    // anything other than Unavailable; otherwise the pull is ignored. valueOf
                    // throws if the name has no matching NetworkState entry.
                    viewModel.onRefreshForYouFeed()
                }
            },
            modifier = Modifier.fillMaxSize(),
            content = { ForYouFeedListContent(
                feeds,
                isRefreshing,
                listState,
                viewModel,
                autoPlayFeedId,
                isRefreshEnabled,
                onRetry ?: {},
                context,
                viewModel.forYouUIState.value.isLoadingMore
            )(this) },
        )

        // onDismiss below is empty, so the popup stays composed for as long as showRepostBanner
        // stays true.
        if (showRepostBanner) {
            val bannerMessage = stringResource(
                if (repostBannerIsUnrepost) R.string.unrepost_success_message
                else R.string.repost_success_message
            )

            // Declared after PullToRefreshBox and given zIndex 1f, so it draws over the list at
            // the top centre, below the status bar.
            AutoDismissPopup(
                message = bannerMessage,
                type = PopupType.SUCCESS,
                onDismiss = {},
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding().zIndex(1f),
                iconRes = R.drawable.ic_success_check,
            )
        }
    }
}
