/*
 * Draws the profile screen as a pull-to-refresh list with an options bottom sheet, and decides
 * which profile lists to fetch and page. Saveable flags record which community and audio circle
 * lists were already requested, and effects keyed on the selected tab and filters make each first
 * fetch once. The selected tab and community filter pick the paging flags and load-more callback
 * handed to PaginationEffect. A pull-to-refresh calls onRefresh and, on the audio circles tab,
 * reloads the lists for the current filter. The tab, filter and sheet states are shared with
 * ProfileRefreshableListContent.
 */
package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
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
 * Holds the tab, filter and fetch-once state for the profile, then hands it to the list
 * content (closure 19) that draws the header, tabs and lists.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileContent(
    uiState: ProfileUiState,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    onNavigationCallback: () -> Unit,
    onMoveToBackStackCallback: () -> Unit,
    isCollapsingViewVisible: Boolean = false,
    onMenuClick: () -> Unit = {},
    onRetryFeeds: () -> Unit,
    isOwnProfileView: Boolean = false,
    onBlockStatusChanged: () -> Unit = {},
    onNavigateToSettings: () -> Unit = {},
    onLiveCircleClicked: (AudioCircle) -> Unit = {},
    onPrivateCircleClicked: (AudioCircle) -> Unit = {},
    onCancelCircleRequested: (Int) -> Unit = {},
    onEditCircleRequested: (Int, String, Int, Int, Int) -> Unit = { _, _, _, _, _ -> },
    onShowToast: (String) -> Unit = {},
    profileViewModel: ProfileViewModel,
    onNavigateToFollowers: (Int, String, Int, Int, Int) -> Unit = { _, _, _, _, _ -> },
    modifier: Modifier = Modifier,
) {
    val viewModel = profileViewModel
    // Tab index 0 is posts, 1 is communities and 2 is audio circles, matching the order of the
    // tabs list; every when branch below relies on this numbering.
    val selectedTab = rememberSaveable {
        mutableIntStateOf(0)
    }
    // Plain remember, unlike the saveable tab and filter state, so the sheet starts closed after
    // the activity is recreated; it is shared by the list content and the bottom sheet below.
    val showOptionsSheet = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val listState = rememberLazyListState()

    val postsText = stringResource(R.string.posts)
    val communitiesText = stringResource(R.string.communities)
    val audioCirclesText = stringResource(R.string.audio_circles)
    // Keyed on the three labels so the list is rebuilt when the resolved strings change, for
    // example after a locale change.
    val tabs = remember(postsText, communitiesText, audioCirclesText) { listOf(postsText, communitiesText, audioCirclesText) }

    val communityFilter = rememberSaveable {
        mutableStateOf(ProfileCommunityFilter.CREATED)
    }
    // These flags are saveable so a configuration change does not repeat a first fetch that
    // already ran.
    var joinedCommunitiesFetched by rememberSaveable {
        mutableStateOf(false)
    }
    var createdCommunitiesFetched by rememberSaveable {
        mutableStateOf(false)
    }

    // Audio circle filter starts at CREATED, so the first visit to tab 2 loads the created lists.
    val audioCircleFilter = rememberSaveable { mutableStateOf(ProfileAudioCircleFilter.CREATED) }
    var createdAudioFetched by rememberSaveable { mutableStateOf(false) }
    var joinedAudioFetched by rememberSaveable { mutableStateOf(false) }
    var rsvpdAudioFetched by rememberSaveable { mutableStateOf(false) }

    // Fetch created communities first when Communities tab is selected.
    LaunchedEffect(selectedTab.intValue) {
        // The filter defaults to CREATED, so the first visit to tab 1 loads created communities;
        // joined ones wait for the filter effect below.
        if (selectedTab.intValue == 1 && !createdCommunitiesFetched) {
            viewModel.fetchCreatedCommunities()
            createdCommunitiesFetched = true
        }
    }

    // Fetch joined communities when filter switches to JOINED.
    LaunchedEffect(communityFilter.value) {
        // This also runs on first composition, but with the default CREATED filter it does nothing
        // until the user picks JOINED.
        if (communityFilter.value == ProfileCommunityFilter.JOINED && !joinedCommunitiesFetched) {
            viewModel.fetchJoinedCommunities()
            joinedCommunitiesFetched = true
        }
    }

    // Handle audio circle filter changes and Audio Circles tab visibility.
    // Each audio circle list is fetched once, on the first visit with its filter.
    LaunchedEffect(audioCircleFilter.value, selectedTab.intValue) {
        // Keyed on both the tab and the filter, so returning to tab 2 with JOINED already selected
        // still triggers the joined fetch if it never ran; on other tabs a filter change does
        // nothing.
        if (selectedTab.intValue == 2) {
            when (audioCircleFilter.value) {
                ProfileAudioCircleFilter.CREATED -> {
                    if (!createdAudioFetched) {
                        viewModel.fetchCreatedAudioCircles()
                        // The created filter needs two requests, the created circles and the ones
                        // happening now, both guarded by one flag.
                        viewModel.fetchCreatedHappeningNow()
                        createdAudioFetched = true
                    }
                }
                ProfileAudioCircleFilter.JOINED -> {
                    if (!joinedAudioFetched) {
                        viewModel.fetchJoinedAudioCircles()
                        joinedAudioFetched = true
                    }
                    // RSVP'd circles are only requested when viewing one's own profile.
                    if (uiState.isMyProfile && !rsvpdAudioFetched) {
                        viewModel.fetchRsvpdCircles()
                        rsvpdAudioFetched = true
                    }
                }
            }
        }
    }

    // Determine current pagination state based on active tab/filter.
    val hasMore = when (selectedTab.intValue) {
        0 -> uiState.hasMorePosts
        1 -> when (communityFilter.value) {
            ProfileCommunityFilter.CREATED -> uiState.hasMoreCreated
            ProfileCommunityFilter.JOINED -> uiState.hasMoreJoined
        }
        else -> false
    }
    val isLoadingMore = when (selectedTab.intValue) {
        0 -> uiState.isLoadingMorePosts
        1 -> when (communityFilter.value) {
            ProfileCommunityFilter.CREATED -> uiState.isLoadingMoreCreated
            ProfileCommunityFilter.JOINED -> uiState.isLoadingMoreJoined
        }
        else -> false
    }
    val isLoading = when (selectedTab.intValue) {
        0 -> uiState.isLoadingPosts
        1 -> when (communityFilter.value) {
            ProfileCommunityFilter.CREATED -> uiState.isLoadingCreated
            ProfileCommunityFilter.JOINED -> uiState.isLoadingJoined
        }
        else -> false
    }
    // Posts reuse onRetryFeeds as their next-page loader, while communities pass loadMore = true
    // to the fetch for the current filter; tab 2 gets a no-op.
    val loadMore: () -> Unit = when (selectedTab.intValue) {
        0 -> onRetryFeeds
        1 -> when (communityFilter.value) {
            ProfileCommunityFilter.CREATED -> ({ viewModel.fetchCreatedCommunities(loadMore = true) })
            ProfileCommunityFilter.JOINED -> ({ viewModel.fetchJoinedCommunities(loadMore = true) })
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
        if (selectedTab.intValue == 2) {
            when (audioCircleFilter.value) {
                ProfileAudioCircleFilter.CREATED -> {
                    // Marking the flag here keeps the first-visit effect from firing a second,
                    // duplicate fetch after a refresh has already loaded the list.
                    createdAudioFetched = true
                    viewModel.refreshCreatedAudioCircles()
                }
                ProfileAudioCircleFilter.JOINED -> {
                    joinedAudioFetched = true
                    viewModel.refreshJoinedAudioCircles()
                    // Same own-profile condition as the first fetch, so RSVP'd circles are only
                    // refreshed where they were loaded.
                    if (uiState.isMyProfile) {
                        rsvpdAudioFetched = true
                        viewModel.refreshRsvpdCircles()
                    }
                }
            }
        }
    }

    // The box fills the screen on the purple background and passes its content scope into the list
    // content through invoke(this).
    PullToRefreshBox(
        isRefreshing = (isRefreshing),
        onRefresh = handleRefresh,
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        content = {
            // The selected profile's flags and callbacks go to the list content by position:
            // isCollapsingViewVisible shows the back button, isOwnProfileView is the guest gate.
            ProfileRefreshableListContent(
                uiState, listState, isCollapsingViewVisible, viewModel, onMoveToBackStackCallback,
                onMenuClick, onNavigateToFollowers, tabs, selectedTab, context, isOwnProfileView,
                onBlockStatusChanged, communityFilter, audioCircleFilter, onLiveCircleClicked,
                onCancelCircleRequested, onPrivateCircleClicked, showOptionsSheet
            ).invoke(this)
        },
    )

    // Drawn after the refresh box so it sits above the list; it closes by setting the shared
    // showOptionsSheet flag back to false.
    ProfileOptionsBottomSheet(
        isVisible = showOptionsSheet.value,
        isMyProfile = uiState.isMyProfile,
        onDismiss = {
            showOptionsSheet.value = false
        },
        onSavedPostsClick = {
        },
        onAccountSettingsClick = onNavigateToSettings,
        onShareProfileClick = {
            uiState.userProfile?.let { ShareManager.shareProfile(context, it.id) }
        },
    )
}
