package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.profile.ui.components.bottomsheet.ProfileOptionsBottomSheet
import com.galbenia.dallalia.features.profile.ui.components.filters.ProfileAudioCircleFilter
import com.galbenia.dallalia.features.profile.ui.components.filters.ProfileCommunityFilter
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Holds the tab, filter and fetch-once state for the profile, then hands it to the inner
 * ProfileContent overload that draws the tabs and lists.
 */
@Composable
fun ProfileContent(
    uiState: ProfileUiState,
    viewModel: ProfileViewModel,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    onLogout: () -> Unit,
    onNavigateBack: () -> Unit,
    showLogout: Boolean = false,
    onCommunityAction: () -> Unit = {},
    onLoadMorePosts: () -> Unit,
    showSearch: Boolean = false,
    onAudioCircleAction: () -> Unit = {},
    onOptionsAction: () -> Unit = {},
    onAudioCircleClick: (AudioCircle) -> Unit = {},
    onAudioCircleLongClick: (AudioCircle) -> Unit = {},
    onTabSelected: (Int) -> Unit = {},
    onPageChanged: (Int) -> Unit = {},
    onFilterIndexChanged: (Int) -> Unit = {},
    onSortAction: (index: Int, searchQuery: String, page: Int, selectedCirleCategories: Int, selectedActivityType: Int) -> Unit = {_, _, _, _, _, ->},
    onSearchQuery: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Tab indices follow the order of tabs: 0 posts, 1 communities, 2 audio circles. The index is
    // saveable, so it survives configuration changes.
    var selectedTab by rememberSaveable {
        mutableIntStateOf(0)
    }
    // Plain remember, so an open options sheet is closed again after a configuration change.
    var showOptionsSheet by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val listState = rememberLazyListState()

    val postsText = stringResource(R.string.posts)
    val communitiesText = stringResource(R.string.communities)
    val audioCirclesText = stringResource(R.string.audio_circles)
    val tabs = remember(postsText, communitiesText, audioCirclesText) { listOf(postsText, communitiesText, audioCirclesText) }

    var communityFilter by rememberSaveable {
        mutableStateOf(ProfileCommunityFilter.CREATED)
    }
    // The fetched flags are saveable, so a recreated screen does not request the same lists again.
    var joinedCommunitiesFetched by rememberSaveable {
        mutableStateOf(false)
    }
    var createdCommunitiesFetched by rememberSaveable {
        mutableStateOf(false)
    }

    var audioCircleFilter by rememberSaveable { mutableStateOf(ProfileAudioCircleFilter.CREATED) }
    var createdAudioFetched by rememberSaveable { mutableStateOf(false) }
    var joinedAudioFetched by rememberSaveable { mutableStateOf(false) }
    var rsvpdAudioFetched by rememberSaveable { mutableStateOf(false) }

    // Fetch created communities first when Communities tab is selected.
    LaunchedEffect(selectedTab) {
        // CREATED is the default community filter, so the created list is loaded when the tab is
        // first shown. The joined list waits until its filter is chosen.
        if (selectedTab == 1 && !createdCommunitiesFetched) {
            viewModel.fetchCreatedCommunities()
            createdCommunitiesFetched = true
        }
    }

    // Fetch joined communities when filter switches to JOINED.
    LaunchedEffect(communityFilter) {
        // This runs on first composition and on every filter change, whatever tab is selected.
        if (communityFilter == ProfileCommunityFilter.JOINED && !joinedCommunitiesFetched) {
            viewModel.fetchJoinedCommunities()
            joinedCommunitiesFetched = true
        }
    }

    // Handle audio circle filter changes and Audio Circles tab visibility.
    // Each audio circle list is fetched once, on the first visit with its filter.
    LaunchedEffect(audioCircleFilter, selectedTab) {
        // The effect reruns when either key changes, but does nothing outside the audio circles
        // tab.
        if (selectedTab == 2) {
            when (audioCircleFilter) {
                ProfileAudioCircleFilter.CREATED -> {
                    if (!createdAudioFetched) {
                        viewModel.fetchCreatedAudioCircles()
                        viewModel.fetchCreatedHappeningNow()
                        createdAudioFetched = true
                    }
                }
                ProfileAudioCircleFilter.JOINED -> {
                    if (!joinedAudioFetched) {
                        viewModel.fetchJoinedAudioCircles()
                        joinedAudioFetched = true
                    }
                    // RSVP'd circles are loaded only on the user's own profile.
                    if (uiState.isMyProfile && !rsvpdAudioFetched) {
                        viewModel.fetchRsvpdCircles()
                        rsvpdAudioFetched = true
                    }
                }
            }
        }
    }

    // Determine current pagination state based on active tab/filter.
    val hasMore = when (selectedTab) {
        0 -> uiState.hasMorePosts
        1 -> when (communityFilter) {
            ProfileCommunityFilter.CREATED -> uiState.hasMoreCreated
            ProfileCommunityFilter.JOINED -> uiState.hasMoreJoined
        }
        else -> false
    }
    val isLoadingMore = when (selectedTab) {
        0 -> uiState.isLoadingMorePosts
        1 -> when (communityFilter) {
            ProfileCommunityFilter.CREATED -> uiState.isLoadingMoreCreated
            ProfileCommunityFilter.JOINED -> uiState.isLoadingMoreJoined
        }
        else -> false
    }
    val isLoading = when (selectedTab) {
        0 -> uiState.isLoadingPosts
        1 -> when (communityFilter) {
            ProfileCommunityFilter.CREATED -> uiState.isLoadingCreated
            ProfileCommunityFilter.JOINED -> uiState.isLoadingJoined
        }
        else -> false
    }
    // Picks the next-page request for the visible list. For example, on tab 1 with JOINED it
    // appends the next page of joined communities.
    val loadMore: () -> Unit = when (selectedTab) {
        0 -> onLoadMorePosts
        1 -> when (communityFilter) {
            ProfileCommunityFilter.CREATED -> ({ viewModel.fetchCreatedCommunities(isLoadMore = true) })
            ProfileCommunityFilter.JOINED -> ({ viewModel.fetchJoinedCommunities(isLoadMore = true) })
        }
        else -> ({})
    }

    // Trigger pagination for the active list.
    PaginationEffect(
        listState = listState,
        hasMore = hasMore,
        isLoadingMore = isLoadingMore,
        isLoading = isLoading,
        loadMore = loadMore,
    )

    // Pull-to-refresh calls onRefresh and refreshes the active audio circle list.
    val handleRefresh: () -> Unit = {
        onRefresh()
        if (selectedTab == 2) {
            when (audioCircleFilter) {
                ProfileAudioCircleFilter.CREATED -> {
                    // Marking the list as fetched stops the effect from issuing another first-load
                    // fetch for this filter after a refresh.
                    createdAudioFetched = true
                    viewModel.refreshCreatedAudioCircles()
                }
                ProfileAudioCircleFilter.JOINED -> {
                    joinedAudioFetched = true
                    viewModel.refreshJoinedAudioCircles()
                    // As in the effect, the RSVP'd list is refreshed only on the user's own
                    // profile.
                    if (uiState.isMyProfile) {
                        rsvpdAudioFetched = true
                        viewModel.refreshRsvpdCircles()
                    }
                }
            }
        }
    }

    // The spinner state comes from the caller's isRefreshing, not from handleRefresh.
    PullToRefreshBox(
        isRefreshing = (isRefreshing),
        onRefresh = handleRefresh,
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        content = {
            ProfileContent(
                uiState = uiState,
                listState = listState,
                showLogout = showLogout,
                viewModel = viewModel,
                onNavigateBack = onNavigateBack,
                onCommunityAction = onCommunityAction,
                onSortAction = onSortAction,
                tabs = tabs,
                selectedTab = selectedTab,
                onSelectedTabChange = { selectedTab = it },
                context = context,
                showSearch = showSearch,
                onAudioCircleAction = onAudioCircleAction,
                communityFilter = communityFilter,
                onCommunityFilterChange = { communityFilter = it },
                audioCircleFilter = audioCircleFilter,
                onAudioCircleFilterChange = { audioCircleFilter = it },
                onAudioCircleLongClick = onAudioCircleLongClick,
                onFilterIndexChanged = onFilterIndexChanged,
                onAudioCircleClick = onAudioCircleClick,
                showOptionsSheet = { showOptionsSheet = it },
            )
        },
    )

    // Declared after the refresh box, so the sheet is composed on top of the profile content.
    ProfileOptionsBottomSheet(
        visibility = showOptionsSheet,
        isMyProfile = uiState.isMyProfile,
        onDismiss = {
            showOptionsSheet = false
        },
        onEditProfile = {
        },
        onAddToFeaturedPost = {
            onOptionsAction()
        },
        onCopyLink = {
            uiState.userProfile?.let { ShareManager.shareProfile(context, it.id) }
        },
    )
}
