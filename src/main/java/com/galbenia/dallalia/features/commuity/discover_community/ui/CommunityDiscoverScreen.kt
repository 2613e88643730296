/*
 * Builds the community discover screen in Jetpack Compose. A stateless screen composable lays out
 * a header, a title row, a tab toggle and the content for the selected tab. A route composable
 * collects flows from a Hilt-provided view model and passes their values, along with navigation
 * callbacks, into the screen. Data moves down from the view model's uiState, isRefreshing and
 * isInitialLoad into screen parameters, and user actions move back up through the lambdas. The
 * selected tab is the only state the screen holds itself.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.CommunityDiscoverHeader
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.CommunityDiscoverTitleRow
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.CommunityToggleTabs
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.DiscoverTabContent
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.YourCommunitiesTabContent
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel

/**
 * Every list and flag comes from the caller. With default arguments the screen shows empty lists,
 * no loaders and callbacks that do nothing.
 */
@Composable
fun CommunityDiscoverScreen(
    modifier: Modifier = Modifier,
    isGuestUser: Boolean = false,
    onLoginRequired: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onCommunityCreationClick: () -> Unit = {},
    onNotificationClick: () -> Unit = {},
    onSeeAllClick: () -> Unit = {},
    onNearYouSeeAllClick: () -> Unit = {},
    onCommunityInfoBannerClick: () -> Unit = {},
    onCommunityClick: (Community) -> Unit = {},
    onFilterClick: (Category) -> Unit = {},
    categories: List<Category> = emptyList(),
    communities: List<Community> = emptyList(),
    nearYouCommunities: List<Community> = emptyList(),
    managedCommunities: List<Community> = emptyList(),
    joinedCommunities: List<Community> = emptyList(),
    isNearYouLoading: Boolean = false,
    isJoinedLoading: Boolean = false,
    isJoinedLoadingMore: Boolean = false,
    isRefreshing: Boolean = false,
    isInitialLoad: Boolean = false,
    onRefresh: () -> Unit = {},
    onLoadMoreJoined: () -> Unit = {}
) {
    // rememberSaveable keeps the chosen tab across recomposition and saved-state restoration,
    // starting on DISCOVER the first time.
    val selectedTabState = rememberSaveable { mutableStateOf(CommunityTab.DISCOVER) }
    // The value is read once per composition, so the toggle and the content branch below always
    // agree on the tab. Changes go through selectedTabState.
    val selectedTab = selectedTabState.value

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.BgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        CommunityDiscoverHeader(
            onSearchClick,
            onNotificationClick
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Title Row with Search
        CommunityDiscoverTitleRow(
            onCommunityCreationClick
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Toggle Tabs (Discover, Your Communities)
        CommunityToggleTabs(
            selectedTab,
            {
                // Only a switch to YOUR_COMMUNITIES is gated. When a guest taps it,
                // onLoginRequired runs and selectedTabState is left as it was, so the Discover
                // content stays on screen.
                if (it == CommunityTab.YOUR_COMMUNITIES) {
                    // Guests are sent elsewhere instead of opening their communities
                    if (isGuestUser) {
                        onLoginRequired()
                    } else {
                        selectedTabState.value = it
                    }
                } else {
                    selectedTabState.value = it
                }
            },
            onSearchClick
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Tab Content
        if (isInitialLoad) {
            // Initial load - show only loader
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // While isInitialLoad is true, this centered loader replaces the content of either
                // tab. The header, title row and tabs above still render and respond, so a tab
                // chosen during loading is the one whose content appears once isInitialLoad turns
                // false.
                LoadingIndicator()
            }
        } else when (selectedTab) {
            CommunityTab.DISCOVER -> {
                // The Discover tab receives the trending list, which the route supplies as
                // communities, plus the near-you list and its own loading flag. isRefreshing and
                // onRefresh are the same ones given to the other tab.
                DiscoverTabContent(
                    categories,
                    communities,
                    nearYouCommunities,
                    onCommunityInfoBannerClick,
                    onSeeAllClick,
                    onNearYouSeeAllClick,
                    onCommunityClick,
                    onFilterClick,
                    isNearYouLoading,
                    isRefreshing,
                    onRefresh
                )
            }
            CommunityTab.YOUR_COMMUNITIES -> {
                // managed and joined lists arrive separately. isJoinedLoading and
                // isJoinedLoadingMore let this tab tell a first load of the joined list from an
                // appended page, which onLoadMoreJoined requests.
                YourCommunitiesTabContent(
                    managedCommunities,
                    joinedCommunities,
                    isJoinedLoading,
                    isJoinedLoadingMore,
                    isRefreshing,
                    onRefresh,
                    onLoadMoreJoined,
                    onCommunityClick
                )
            }
        }
    }
}

/**
 * Connects CommunityDiscoverScreen to CommunityDiscoverViewModel, renaming the navigation
 * callbacks to the screen's event names. The view model is obtained through hiltViewModel unless
 * one is passed in.
 */
@Composable
fun CommunityDiscoverRoute(
    modifier: Modifier = Modifier,
    isGuestUser: Boolean = false,
    onNavigateToLogin: () -> Unit = {},
    onNavigateToSearch: () -> Unit = {},
    onNavigateToCommunityCreation: () -> Unit = {},
    onNavigateToNotifications: () -> Unit = {},
    onNavigateToSeeAll: () -> Unit = {},
    onNavigateToNearYouSeeAll: () -> Unit = {},
    onNavigateToCommunityInfoBanner: () -> Unit = {},
    onNavigateToCommunity: (Community) -> Unit = {},
    onNavigateToFilter: (Category) -> Unit = {},
    viewModel: CommunityDiscoverViewModel = hiltViewModel()
) {
    // collectAsState subscribes while this composable is in composition, and each emission
    // recomposes the screen. Refresh and initial-load status come from their own flows rather than
    // from uiState.
    val uiState by viewModel.uiState.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val isInitialLoad by viewModel.isInitialLoad.collectAsState()

    // Field names differ between layers: trendingCommunities becomes communities, and
    // moderatedCommunities becomes managedCommunities. Refresh is forwarded as a method reference,
    // and load-more calls fetchJoinedCommunities with true.
    CommunityDiscoverScreen(
        modifier = modifier,
        isGuestUser = isGuestUser,
        onLoginRequired = onNavigateToLogin,
        onSearchClick = onNavigateToSearch,
        onCommunityCreationClick = onNavigateToCommunityCreation,
        onNotificationClick = onNavigateToNotifications,
        onSeeAllClick = onNavigateToSeeAll,
        onNearYouSeeAllClick = onNavigateToNearYouSeeAll,
        onCommunityInfoBannerClick = onNavigateToCommunityInfoBanner,
        onCommunityClick = onNavigateToCommunity,
        onFilterClick = onNavigateToFilter,
        categories = uiState.categories,
        communities = uiState.trendingCommunities,
        nearYouCommunities = uiState.nearYouCommunities,
        managedCommunities = uiState.moderatedCommunities,
        joinedCommunities = uiState.joinedCommunities,
        isNearYouLoading = uiState.isNearYouLoading,
        isJoinedLoading = uiState.isJoinedLoading,
        isJoinedLoadingMore = uiState.isJoinedLoadingMore,
        isRefreshing = isRefreshing,
        isInitialLoad = isInitialLoad,
        onRefresh = viewModel::onRefresh,
        onLoadMoreJoined = { viewModel.fetchJoinedCommunities(true) }
    )
}
