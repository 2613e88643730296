/*
 * Renders the top-posts feed and connects it to TopPostsViewModel, whose flows are collected as
 * Compose state and whose methods receive every user action. TopPostsScreen fetches once on entry
 * when no feeds are held and forwards navigation events to the caller's callbacks. It also turns
 * connectivity changes into a banner plus a refetch after reconnect, and shows toast messages as
 * snackbars. TopPostView owns the list scroll state, which drives both video autoplay selection
 * and paging, and wraps the content in pull-to-refresh.
 */
package com.galbenia.dallalia.features.topPost.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.NoInternetBanner
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.common.constants.NetworkState
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostUiState
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel
import androidx.compose.material3.ExperimentalMaterial3Api
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostNavigationEvent
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * fromAddPostScreen reaches TopPostView as showPopup, which passes it on as isGuest, with
 * onDismiss as the guest action.
 */
@Composable
fun TopPostsScreen(
    navigateBackToHome: () -> Unit,
    navigateToCommentsScreen: (Feed) -> Unit,
    navigateToPostScreen: (Feed) -> Unit,
    navigateToCommunityProfile: (Int) -> Unit = {},
    navigateToUserProfile: (Int) -> Unit = {},
    viewModel: TopPostsViewModel = hiltViewModel(),
    navController: NavController,
    fromAddPostScreen: Boolean = false,
    onDismiss: () -> Unit = {}
) {
    val uiState by viewModel.topPostUIState.collectAsState()
    val showBanner by viewModel.showRepostBanner.collectAsState()
    val bannerIsUnrepost by viewModel.repostBannerIsUnrepost.collectAsState()
    val toastMessage by viewModel.toastMessage.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val networkStatus by viewModel.networkStatus.collectAsState()
    // Saved across recreation; it records that an outage was seen, so that a later Available
    // status refetches only after one.
    var showNoInternet by rememberSaveable { mutableStateOf(false) }

    // Keyed on Unit, so it starts once per entry into composition; collect suspends for the life
    // of the composition, which is why the fetch has to come before it.
    LaunchedEffect(Unit) {
        if (uiState.feeds.isEmpty()) {
            viewModel.fetchTopPost()
        }
        viewModel.navigationEvent.collect {
            when (it) {
                is TopPostNavigationEvent.NavigateBack -> navigateBackToHome()
                is TopPostNavigationEvent.NavigateToCommentsScreen -> navigateToCommentsScreen(it.feed)
                is TopPostNavigationEvent.NavigateToPostScreen -> navigateToPostScreen(it.feed)
                is TopPostNavigationEvent.NavigateToCommunityProfile -> navigateToCommunityProfile(it.groupId)
                is TopPostNavigationEvent.NavigateToUserProfile -> navigateToUserProfile(it.userId)
            }
        }
    }

    LaunchedEffect(networkStatus) {
        // Statuses are matched by enum name, and any status other than these two leaves the banner
        // flag as it is.
        when (networkStatus.name) {
            "Unavailable" -> {
                showNoInternet = true
            }
            "Available" -> {
                if (showNoInternet) {
                    showNoInternet = false
                    // Passes whether feeds are already loaded, so an outage followed by reconnect
                    // with 20 feeds on screen calls fetchTopPost(true), and with none calls
                    // fetchTopPost(false).
                    viewModel.fetchTopPost(uiState.feeds.isNotEmpty())
                }
            }
        }
    }

    // A new message cancels this effect while a snackbar is still up, so clearToast then runs only
    // for the latest message, after its snackbar ends.
    LaunchedEffect(toastMessage) {
        toastMessage?.let { msg ->
            snackbarHostState.showSnackbar(msg)
            viewModel.clearToast()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.bgPurple),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Header(
                title = stringResource(R.string.top_posts),
                onBackPress = { navigateBackToHome() },
            )
            Spacer(modifier = Modifier.height(8.dp))
            NoInternetBanner(
                visible = showNoInternet,
                onRetry = { viewModel.fetchTopPost(uiState.feeds.isNotEmpty()) },
                modifier = Modifier.fillMaxWidth(),
            )
            // The lambda always passes true; TopPostView calls it when the list nears its end.
            TopPostView(
                state = uiState,
                fetchTopPost = {
                    viewModel.fetchTopPost(true)
                },
                viewModel = viewModel,
                showPopup = fromAddPostScreen,
                onDismiss = onDismiss,
            )
        }

        // Visibility depends only on showRepostBanner, because the popup's own onDismiss does
        // nothing here; zIndex keeps it drawn above the column.
        if (showBanner) {
            AutoDismissPopup(
                message = stringResource(
                    if (bannerIsUnrepost) R.string.unrepost_success_message
                    else R.string.repost_success_message
                ),
                type = PopupType.SUCCESS,
                onDismiss = {},
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f),
                iconRes = R.drawable.ic_success_check,
            )
        }

        // Anchored to the bottom of the outer Box, so snackbars overlay the list rather than
        // pushing it.
        DallaLiaSnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopPostView(
    state: TopPostUiState,
    fetchTopPost: () -> Unit,
    viewModel: TopPostsViewModel,
    showPopup: Boolean = false,
    onDismiss: (() -> Unit)? = {}
) {
    // Starts as false until the view model's flow emits.
    val isRefreshing by viewModel.isRefreshing.collectAsState(initial = false)
    val networkStatus by viewModel.networkStatus.collectAsState()
    // Passed on as State objects rather than values, so only the content that reads them
    // recomposes when ads change.
    val feedAds = viewModel.feedAds.collectAsState()
    val adsGeneration = viewModel.adsGeneration.collectAsState()
    // One list state is shared by the autoplay selection, the near-end paging signal and the list
    // content.
    val listState: LazyListState = rememberLazyListState()
    val context = LocalContext.current

    // Id of the first visible feed that carries a playable video attachment, or -1
    val visibleVideoFeedId = remember(state.feeds) {
        derivedStateOf {
            // derivedStateOf reruns this on every layout change but notifies readers only when the
            // chosen id changes. Keys that are not Int are skipped. Example: visible keys {12,
            // 15}, where feed 12 has only images and feed 15 has a video with a path, yields 15.
            val visibleKeys = listState.layoutInfo.visibleItemsInfo
                .mapNotNull { it.key as? Int }
                .toSet()
            state.feeds
                .firstOrNull { feed ->
                    feed.id in visibleKeys &&
                        feed.attachments.orEmpty().any { attachment ->
                            attachment != null &&
                                attachment.mimeType?.startsWith("video") == true &&
                                !attachment.path.isNullOrBlank()
                        }
                }
                ?.id
                ?: -1
        }
    }

    // Requests the next page once the list is scrolled near its end
    LaunchedEffect(listState, state.isLoadingMore, state.feeds.size) {
        // Layout changes become one load-more signal each; a repeated signal is dropped.
        TopPostsNearEndFlow(snapshotFlow { listState.layoutInfo }, state)
            .distinctUntilChanged()
            .collect(TopPostsLoadMoreCollector(state, fetchTopPost))
    }

    // A pull while the status is Unavailable skips onRefreshFeed, so isRefreshing stays under the
    // view model's control.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            if (NetworkState.valueOf(networkStatus.name) != NetworkState.Unavailable) {
                viewModel.onRefreshFeed()
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 8.dp),
    ) {
        // autoPlayFeedId is the derived State itself, not its value, so scrolling that keeps the
        // same video feed causes no recomposition here.
        TopPostViewContent(
            uiState = state,
            isRefreshing = isRefreshing,
            listState = listState,
            viewModel = viewModel,
            autoPlayFeedId = visibleVideoFeedId,
            isGuest = showPopup,
            onGuestAction = onDismiss ?: {},
            context = context,
            feedAds = feedAds,
            adsGeneration = adsGeneration,
        )
    }
}
