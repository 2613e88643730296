/*
 * Renders the home screen: an optional back-to-host header, a logo and notification row, feed
 * tabs, a no-internet banner and the selected feed, with a snackbar and audio-circle join dialogs
 * drawn on top. HomeScreen collects state flows from HomeViewModel and AudioCircleViewModel and
 * forwards their navigation events to the caller's callbacks. It owns the saved sheet and banner
 * flags and passes them, with the tab callbacks, to HomeScreenView. HomeScreenView picks
 * ForYouView or DiscoverScreen from the feed type. Each of those fetches its first page only while
 * its list is empty, so switching tabs keeps items already loaded.
 */
package com.galbenia.dallalia.features.home.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CreateAccountBottomSheet
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.NoInternetBanner
import com.galbenia.dallalia.common.components.NotificationIconWithBadge
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.common.constants.FeedType
import com.galbenia.dallalia.common.constants.NetworkState
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.home.ui.components.DiscoverFeed
import com.galbenia.dallalia.features.home.ui.components.FilterFeedBottomSheet
import com.galbenia.dallalia.features.home.ui.components.ForYouFeed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Entry composable for the home route; with the bottomNav flag set, the For You tab and the feeds'
 * load-more and guest actions call onHomeAction instead of acting inside this screen.
 */
@Composable
fun HomeScreen(
    onLogout: () -> Unit,
    onBackClick: () -> Unit = { },
    onFeedAction: () -> Unit = { },
    navigateToTopPost: () -> Unit,
    navigateToTopCategories: () -> Unit,
    navigateToPostScreen: (Feed) -> Unit,
    navigateToTopCommunities: (id: Int?, name: String) -> Unit,
    navigateToCommentsScreen: (Feed) -> Unit,
    navigateToCommunityProfile: (Int) -> Unit = { },
    navigateToUserProfile: (Int) -> Unit = { },
    navigateToSearch: () -> Unit = { },
    onNavigateToLiveCircle: (
        userId: Int,
        state: String,
        accessType: String,
        showJoinDialog: Boolean,
        isHost: Boolean,
        roomId: String,
        hostName: String,
        token: String,
        circleName: String,
        joinRequestId: Int,
        guestCount: Int,
    ) -> Unit = { _, _, _, _, _, _, _, _, _, _, _ -> },
    viewModel: HomeViewModel = hiltViewModel(),
    audioCircleViewModel: AudioCircleViewModel = hiltViewModel(),
    navController: NavController,
    bottomNav: Boolean = false,
    onHomeAction: () -> Unit = { }
) {

    val homeUiState by viewModel.uiState.collectAsState()
    val joinFlowState by audioCircleViewModel.joinFlowState.collectAsState()
    val isInitialLoad by viewModel.isInitialLoad.collectAsState()

    // rememberSaveable keeps the filter sheet, create-account sheet and banner flags across
    // configuration changes, so an open sheet stays open after rotation.
    val showSheet = rememberSaveable { mutableStateOf(false) }
    var showCreateAccountBottomSheet = rememberSaveable { mutableStateOf(false) }
    val toastMessage by viewModel.toastMessage.collectAsState()
    // Remembered so every recomposition and the toast effect below share one host and its message
    // queue.
    val snackbarHostState = remember { SnackbarHostState() }
    val networkStatus by viewModel.networkStatus.collectAsState()
    val showNoInternet = rememberSaveable { mutableStateOf(false) }

    // Forwards home navigation events to the matching callbacks
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and is
        // cancelled when it leaves; the callbacks captured are those of that first composition.
        viewModel.navigationEvent.collect(
            HomeScreenNavigationEventCollector(
                onLogout,
                navigateToSearch,
                navigateToTopPost,
                navigateToTopCategories,
                navigateToTopCommunities,
                navigateToCommentsScreen,
                navigateToCommunityProfile,
                navigateToPostScreen,
                navigateToUserProfile
            )
        )
    }

    // Forwards audio circle navigation events to the live circle callback
    LaunchedEffect(Unit) {
        audioCircleViewModel.navigationEvent.collect(
            HomeScreenLiveCircleEventCollector(onNavigateToLiveCircle)
        )
    }

    // Keyed on the message, so a new non-null value restarts the effect; showSnackbar suspends
    // until the snackbar is gone, so clearToast runs only after it. If the message changes first,
    // the old effect is cancelled and clearToast is skipped for the old text.
    LaunchedEffect(toastMessage) {
        toastMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            viewModel.clearToast()
        }
    }

    LaunchedEffect(networkStatus) {
        // Maps the view model's status to NetworkState by enum constant name; a name with no
        // matching NetworkState constant makes valueOf throw IllegalArgumentException.
        when (NetworkState.valueOf(networkStatus.name)) {
            NetworkState.Unavailable -> {
                showNoInternet.value = true
            }

            NetworkState.Available -> {
                // Retries only on a change from lost to available. Start with Available: the flag
                // is false and nothing happens. Then Unavailable sets the flag to true, and the
                // next Available clears it and calls onRetry once; a repeated Available does
                // nothing.
                if (showNoInternet.value) {
                    showNoInternet.value = false
                    viewModel.onRetry()
                }
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ThemeColor.bgPurple),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // In a standalone build the header is left out and the logo row starts the column.
            // Otherwise a tap on the header logs and then calls onBackClick.
            if (!SdkBuildFlags.isStandaloneApp) {
                Header(
                    onSocialIconClick = {
                        Log.d("DallaLia", "Social icon clicked on HomeScreen")
                        onBackClick()
                    }, onBackClick = onFeedAction)
            }

            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 14.dp,
                        end = 8.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.logo_header),
                        contentDescription = null,
                        modifier = Modifier
                            .width(100.dp)
                            .height(16.dp)
                    )
                }

                // A tap on the badge icon calls onFeedAction, the same callback passed to Header.
                NotificationIconWithBadge(
                    modifier = Modifier
                        .clickable(onClick = onFeedAction)
                )

            }

            Spacer(modifier = Modifier.height(8.dp))

            // While the initial load runs, only the spinner is composed, so the feed composables
            // and their first-page fetches start only after isInitialLoad turns false.
            if (isInitialLoad) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()

                }
            } else {
                // With bottomNav true, a For You tap calls onHomeAction and leaves the feed type
                // unchanged; with false, it switches the view model to FOR_YOU. A tapped circle
                // goes to onCircleTapped, which drives the joinFlowState used by the dialogs
                // below.
                HomeScreenView(
                    noInternet = showNoInternet.value,
                    type = homeUiState.feedType,
                    onForYouClick = {
                        if (bottomNav) {
                            onHomeAction()
                        } else {
                            viewModel.updateFeedType(FeedType.FOR_YOU)
                        }
                    },
                    onDiscoverClick = {
                        viewModel.updateFeedType(FeedType.DISCOVER)
                    },
                    viewModel = viewModel,
                    state = showSheet.value,
                    onSearch = {
                        showSheet.value = true
                    },
                    onSheetDismiss = { showSheet.value = false },
                    isCreateAccountBottomSheet = showCreateAccountBottomSheet.value,
                    onCreateAccount = { showCreateAccountBottomSheet.value = true },
                    onCreateAccountDismiss = { showCreateAccountBottomSheet.value = false },
                    onSearchClick = navigateToSearch,
                    onCircleTap = { circle ->
                        audioCircleViewModel.onCircleTapped(
                            circle,

                            )
                    },
                    isBottomNavVisible = bottomNav,
                    onLoadMore = onHomeAction
                )
            }


        }

        // Placed after the Column inside the Box so it is drawn over the feed, pinned to the
        // bottom edge.
        DallaLiaSnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }

    // Each dialog is shown from its own flag in joinFlowState; if both flags are true, both are
    // composed. A null circle name is shown as an empty string. Both dialogs route join to
    // joinCircle and dismissal to dismissJoinDialog.
    if (joinFlowState.showJoinDialog) {
        JoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = {
                audioCircleViewModel.joinCircle()
            },
            onDismiss = {
                audioCircleViewModel.dismissJoinDialog()
            }
        )
    }

    if (joinFlowState.showPrivateJoinDialog) {
        // Same inputs as the public dialog plus isRequestPending, which the private flow uses for
        // a join request awaiting the host.
        PrivateJoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            isRequestPending = joinFlowState.isRequestPending,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = {
                audioCircleViewModel.joinCircle()
            },
            onDismiss = {
                audioCircleViewModel.dismissJoinDialog()
            }
        )
    }

}

/**
 * The clickable sits on the whole outer row, so a tap on the arrow, the logo or the label each
 * calls onSocialIconClick.
 */
@Composable
fun Header(onSocialIconClick: () -> Unit, onBackClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp)
            .clickable {
                onSocialIconClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        Icon(
            painter = painterResource(R.drawable.sp_ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = Color.White
        )

        // Pill outline: a 24dp corner radius on a 28dp-tall row is more than half the height, so
        // both ends are fully rounded.
        Row(
            modifier = Modifier
                .height(28.dp)
                .border(
                    1.dp,
                    color = ThemeColor.textColor.copy(alpha = 0.4f),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.logo_simsosa),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Text(
                text = stringResource(R.string.back_to_simosa),
                style = dallaLiaTypography.headlineMedium.copy(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                ),
            )
        }
    }
}


/**
 * Uses no-op callbacks, gets both view models through hiltViewModel and a fresh NavController from
 * rememberNavController.
 */
@Preview(showBackground = true)
@Composable
fun HomeScreenPreview() {
    HomeScreen(
        onLogout = {},
        onBackClick = {},
        onFeedAction = {},
        navigateToTopPost = {},
        navigateToTopCategories = {},
        navigateToPostScreen = {},
        navigateToTopCommunities = { _, _ -> },
        navigateToCommentsScreen = {},
        navigateToCommunityProfile = {},
        navigateToUserProfile = {},
        onNavigateToLiveCircle = { _, _, _, _, _, _, _, _, _, _, _ -> },
        viewModel = hiltViewModel(),
        audioCircleViewModel = hiltViewModel(),
        navController = rememberNavController(),
    )
}

/**
 * Holds no state of its own. Sheet visibility, the feed type and all actions come from the caller,
 * and feed data comes from the view model.
 */
@Composable
fun HomeScreenView(
    noInternet: Boolean,
    type: FeedType? = FeedType.DISCOVER,
    onForYouClick: () -> Unit = { },
    onDiscoverClick: () -> Unit = { },
    viewModel: HomeViewModel,
    state: Boolean = false,
    onSearch: () -> Unit = { },
    onSheetDismiss: () -> Unit = { },
    isCreateAccountBottomSheet: Boolean = false,
    onCreateAccount: () -> Unit = { },
    onCreateAccountDismiss: () -> Unit = { },
    onSearchClick: () -> Unit = { },
    onCircleTap: (AudioCircle) -> Unit = { },
    isBottomNavVisible: Boolean = false,
    onLoadMore: () -> Unit = { },
) {

    // Both sheets are composed on every pass and shown or hidden by their flags. Their dismiss
    // callbacks reset the flags held in HomeScreen.
    FilterFeedBottomSheet(state, onSheetDismiss)
    CreateAccountBottomSheet(isCreateAccountBottomSheet, onCreateAccountDismiss)

    Column(

        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row {
                // Exactly one tab gets the unselected colour. With FOR_YOU, Discover is tinted and
                // For You keeps its default. With DISCOVER or null, Discover keeps its default and
                // For You is tinted.
                CustomButton(
                    text = stringResource(R.string.discover),
                    onClick = onDiscoverClick,
                    modifier = Modifier
                        .width(80.dp),
                    height = 27,
                    cornerRadius = 50,
                    backgroundColor = if (type == FeedType.FOR_YOU) ThemeColor.unselected else null,
                    textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
                    contentPadding = PaddingValues(0.dp)
                )


                Spacer(modifier = Modifier.width(4.dp))

                CustomButton(
                    text = stringResource(R.string.for_you),
                    onClick = onForYouClick,
                    modifier = Modifier
                        .width(80.dp)
                        .padding(0.dp),
                    height = 27,
                    cornerRadius = 50,
                    backgroundColor = if (type == FeedType.FOR_YOU) null else ThemeColor.unselected,
                    textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
                    contentPadding = PaddingValues(0.dp)
                )
            }

            // The search icon navigates directly through onSearchClick. The filter sheet is opened
            // only by the onSearch callback, which this view never calls.
            Icon(
                painter = painterResource(R.drawable.ic_menu_search),
                contentDescription = "Search",
                modifier = Modifier
                    .size(20.dp)
                    .clickable(onClick = onSearchClick),

                tint = Color.Unspecified
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        // The banner's retry calls onRetry directly, without waiting for the network flow to
        // report that the connection is back.
        NoInternetBanner(
            visible = noInternet,
            onRetry = { viewModel.onRetry() },
            modifier = Modifier.fillMaxWidth()
        )

        // Any type other than FOR_YOU, including the default DISCOVER and null, shows the Discover
        // feed.
        if (type == FeedType.FOR_YOU) {
            ForYouView(viewModel, isBottomNavVisible, onLoadMore)
        } else {
            DiscoverScreen(
                viewModel,
                onCircleTap,
                isBottomNavVisible,
                onLoadMore
            )
        }
    }


}

/**
 * The For You tab: the For You feed from its first page, paged on scroll. The guest flag and
 * action reach the rows, where they gate the actions a guest may not take.
 */
@Composable
fun ForYouView(viewModel: HomeViewModel, isGuest: Boolean, onGuestAction: () -> Unit) {
    // Collected so the list recomposes when pages arrive. The effect below reads the flow's
    // current value once at launch.
    val forYouUIState by viewModel.forYouUIState.collectAsState()
    LaunchedEffect(Unit) {
        // Runs once per entry into composition and fetches page one only if the list is empty.
        // Returning to this tab with ten items loaded keeps those ten and fetches nothing.
        if (viewModel.forYouUIState.value.feeds.isEmpty()) viewModel.fetchFeedForForYou()
    }
    // The list state comes from the view model, so the scroll position outlives this composable.
    // Later pages are requested with loadMore = true. The isGuest flag feeds isRefreshEnabled, and
    // onGuestAction feeds onRetry.
    ForYouFeed(
        viewModel = viewModel,
        feeds = forYouUIState.feeds,
        listState = viewModel.forYouListState,
        hasMore = forYouUIState.hasMorePages,
        onLoadMore = { viewModel.fetchFeedForForYou(loadMore = true) },
        isRefreshEnabled = isGuest,
        onRetry = onGuestAction,
    )
}

/**
 * The Discover tab: the Discover feed (most relevant) under the home sections, from its first
 * page. A tapped audio circle goes to [onCircleTap].
 */
@Composable
fun DiscoverScreen(
    viewModel: HomeViewModel,
    onCircleTap: (AudioCircle) -> Unit,
    isGuest: Boolean,
    onGuestAction: () -> Unit,
) {
    // Collected so the feed recomposes as Discover pages arrive. The effect below reads the
    // current value only once, at launch.
    val discoverUIState by viewModel.discoverUIState.collectAsState()
    LaunchedEffect(Unit) {
        // Fetches page one only while the Discover list is empty, so coming back from For You
        // keeps the items already loaded.
        if (viewModel.discoverUIState.value.feeds.isEmpty()) viewModel.fetchFeedForDiscover()
    }
    // Header sections are always shown. The isGuest flag becomes selectionEnabled, and
    // onGuestAction runs when the feed's popup is dismissed.
    DiscoverFeed(
        feeds = discoverUIState.feeds,
        showHeader = true,
        viewModel = viewModel,
        onAudioCircleSelected = onCircleTap,
        selectionEnabled = isGuest,
        onPopupDismiss = onGuestAction,
    )
}
