package com.galbenia.dallalia.features.profile.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.components.filters.ProfileAudioCircleFilter
import com.galbenia.dallalia.features.profile.ui.components.filters.ProfileCommunityFilter
import com.galbenia.dallalia.features.profile.ui.components.tabs.profileAudioCirclesTabContent
import com.galbenia.dallalia.features.profile.ui.components.tabs.profileCommunitiesTabContent
import com.galbenia.dallalia.features.profile.ui.components.tabs.rememberProfileAutoPlayFeedId
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

// Content of the profile screen's pull-to-refresh box.
internal class ProfileRefreshableListContent(
    val uiState: ProfileUiState,
    val listState: LazyListState,
    val showBackButton: Boolean,
    val viewModel: ProfileViewModel,
    val onNavigateBack: () -> Unit,
    val onNotificationClick: () -> Unit,
    val onNavigateToFollowers: (Int, String, Int, Int, Int) -> Unit,
    val tabs: List<String>,
    val selectedTab: MutableIntState,
    val context: Context,
    val isGuest: Boolean,
    val onGuestAction: () -> Unit,
    val communityFilter: MutableState<ProfileCommunityFilter>,
    val audioCircleFilter: MutableState<ProfileAudioCircleFilter>,
    val onStartRoom: (AudioCircle) -> Unit,
    val onCancelCircleClick: (Int) -> Unit,
    val onCircleClick: (AudioCircle) -> Unit,
    val showOptionsSheet: MutableState<Boolean>
) : @Composable (BoxScope) -> Unit {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(scope: BoxScope) {
        // Branch order matters: profileNotFound wins over everything, and the loading and error
        // screens only replace the list while no userProfile exists yet, so a refresh or error
        // after the first load keeps the existing profile on screen.
        when {
            uiState.profileNotFound -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.BgPurple),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(
                            onClick = onNavigateBack,
                            modifier = Modifier.size(24.dp)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.sp_ic_arrow_back),
                                contentDescription = "Back",
                                modifier = Modifier.size(24.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                    Text(
                        text = stringResource(id = com.galbenia.dallalia.AppResources.string.no_profile_available),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 24.dp),
                        style = DallaLiaTypography.labelLarge.copy(
                            color = Color.BgTextField
                        )
                    )
                }
            }
            // A reload with a profile already present falls through to the list instead of
            // blanking the screen with a full-size spinner.
            uiState.isLoading && uiState.userProfile == null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            }
            // Errors are shown full screen only before any profile has loaded; later errors leave
            // the list visible.
            uiState.error != null && uiState.userProfile == null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The back button is hidden only when this is the user's own profile and the
                    // caller did not ask for one; any other profile always gets a way back.
                    val shouldShowBackButton = !uiState.isMyProfile || showBackButton
                    if (shouldShowBackButton) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            IconButton(
                                onClick = onNavigateBack,
                                modifier = Modifier.size(24.dp)
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.sp_ic_arrow_back),
                                    contentDescription = "Back",
                                    modifier = Modifier.size(24.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    }
                    // The error text is shown only for other users' profiles; on one's own profile
                    // the error screen shows at most the back button.
                    if (!uiState.isMyProfile) {
                        Text(
                            text = uiState.error ?: "",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(horizontal = 24.dp),
                            style = DallaLiaTypography.labelSmall.copy(
                                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f)
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            else -> {
                // Computed outside the remembered builder and passed in as a key, so a change of
                // the auto-played feed rebuilds the post items with the new id.
                val autoPlayFeedId = rememberProfileAutoPlayFeedId(
                    listState,
                    uiState.posts
                )
                // The list builder is cached and rebuilt only when one of these keys changes; any
                // new value read inside the builder must be added here or the list keeps showing
                // stale data. showOptionsSheet is not a key, so a new MutableState instance for it
                // would not reach the header until another key changes.
                val listContent = remember<LazyListScope.() -> Unit>(
                    uiState,
                    showBackButton,
                    viewModel,
                    onNavigateBack,
                    onNotificationClick,
                    onNavigateToFollowers,
                    tabs,
                    selectedTab,
                    autoPlayFeedId,
                    context,
                    isGuest,
                    onGuestAction,
                    communityFilter,
                    audioCircleFilter,
                    onStartRoom,
                    onCancelCircleClick,
                    onCircleClick
                ) {
                    {
                        // Fixed string keys for header, stats, tabs and spacer keep their scroll
                        // position and state stable when the post or tab content below them
                        // changes; they must not collide with post ids used as keys further down.
                        item(
                            key = "header",
                            content = { ProfileHeaderItem(
                                uiState,
                                showBackButton,
                                viewModel,
                                onNavigateBack,
                                onNotificationClick,
                                showOptionsSheet
                            ).invoke(this) }
                        )

                        item(
                            key = "stats",
                            content = { ProfileStatsItem(
                                uiState,
                                onNavigateToFollowers
                            ).invoke(this) }
                        )

                        // The tab row is a sticky header so it stays pinned at the top while the
                        // selected tab's content scrolls under it.
                        stickyHeader(
                            key = "tabs",
                            content = { ProfileTabRowItem(
                                tabs,
                                selectedTab
                            ).invoke(this) }
                        )

                        item(key = "tab_spacer") {
                            Spacer(modifier = Modifier.height(20.dp))
                        }

                        // The branch is chosen while the builder runs, so switching tabs must
                        // trigger a rebuild; selectedTab is a key by instance only, and the read
                        // of intValue here is what ties the rebuild to the tab change.
                        when (selectedTab.intValue) {
                            0 -> {
                                // The full-size spinner appears only for the first page, when
                                // there is nothing to show yet; once posts exist, further loading
                                // shows the smaller footer indicator instead.
                                if (uiState.isLoadingPosts && uiState.posts.isEmpty()) {
                                    item(key = "posts_loading") {
                                        Box(Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
                                            LoadingIndicator(size = 32.dp)
                                        }
                                    }
                                } else if (uiState.posts.isEmpty() && uiState.hasLoadedPosts) {
                                    // Empty state only after a load has completed, so an empty
                                    // list before the first fetch shows neither the empty message
                                    // nor the spinner.
                                    item(
                                        key = "posts_empty",
                                        content = { ProfileEmptyPostsItem(uiState).invoke(this) }
                                    )
                                } else {
                                    // Posts are de-duplicated by id because the same id is used as
                                    // the lazy list item key, and LazyColumn rejects two items
                                    // with equal keys; if a feed id appears twice, the first
                                    // occurrence is kept and later ones are dropped, so the
                                    // rendered count can be smaller than uiState.posts.size.
                                    val uniquePosts = uiState.posts.distinctBy { it.id }
                                    // The index argument is ignored; the key depends only on the
                                    // post id, which is why ids must be unique in uniquePosts.
                                    val postKey: (Int, Any?) -> Any = { _, item -> (item as Feed).id }
                                    items(
                                        uniquePosts.size,
                                        ProfilePostItemKey(
                                            postKey,
                                            uniquePosts
                                        ),
                                        ProfilePostItemContentType(
                                            uniquePosts
                                        ),
                                        { index -> ProfilePostItem(
                                            uniquePosts,
                                            viewModel,
                                            context,
                                            isGuest,
                                            onGuestAction,
                                            autoPlayFeedId
                                        )(this, index) }
                                    )

                                    // Footer indicator for paging, appended after the posts so it
                                    // sits at the bottom of the list.
                                    if (uiState.isLoadingMorePosts) {
                                        item(key = "posts_loading_more") {
                                            Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                                                LoadingIndicator(size = 24.dp)
                                            }
                                        }
                                    }
                                }
                            }
                            1 -> {
                                // Communities list, loading flag and loading-more flag are all
                                // picked from the same filter value so they always describe the
                                // same list.
                                val communityList = when (communityFilter.value) {
                                    ProfileCommunityFilter.CREATED -> uiState.createdCommunities
                                    ProfileCommunityFilter.JOINED -> uiState.joinedCommunities
                                }
                                val communityLoading = when (communityFilter.value) {
                                    ProfileCommunityFilter.CREATED -> uiState.isLoadingCreated
                                    ProfileCommunityFilter.JOINED -> uiState.isLoadingJoined
                                }
                                val communityLoadingMore = when (communityFilter.value) {
                                    ProfileCommunityFilter.CREATED -> uiState.isLoadingMoreCreated
                                    ProfileCommunityFilter.JOINED -> uiState.isLoadingMoreJoined
                                }
                                // hideJoinButton is true for the joined filter, so the join toggle
                                // is shown only on the created list.
                                profileCommunitiesTabContent(
                                    selectedFilter = communityFilter.value,
                                    onFilterSelected = { communityFilter.value = it },
                                    communities = communityList,
                                    isLoading = communityLoading,
                                    isLoadingMore = communityLoadingMore,
                                    isMyProfile = uiState.isMyProfile,
                                    onCommunityClick = { viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToCommunityProfile(it.id)) },
                                    onJoinClick = { viewModel.toggleJoinCommunity(it) },
                                    showJoinButton = communityFilter.value != ProfileCommunityFilter.JOINED
                                )
                            }
                            2 -> {
                                val happeningNow = when (audioCircleFilter.value) {
                                    ProfileAudioCircleFilter.CREATED -> uiState.createdHappeningNow
                                    ProfileAudioCircleFilter.JOINED -> uiState.joinedHappeningNow
                                }
                                val scheduled = when (audioCircleFilter.value) {
                                    ProfileAudioCircleFilter.CREATED -> uiState.createdScheduledCircles
                                    ProfileAudioCircleFilter.JOINED -> uiState.joinedScheduledCircles
                                }
                                val past = when (audioCircleFilter.value) {
                                    ProfileAudioCircleFilter.CREATED -> uiState.createdPastCircles
                                    ProfileAudioCircleFilter.JOINED -> uiState.joinedPastCircles
                                }
                                // For the joined filter on one's own profile, the RSVP'd circles
                                // also count as loading, because rsvpdList is passed alongside the
                                // joined lists.
                                val circleLoading = when (audioCircleFilter.value) {
                                    ProfileAudioCircleFilter.CREATED -> uiState.isLoadingCreatedAudioCircles
                                    ProfileAudioCircleFilter.JOINED -> uiState.isLoadingJoinedAudioCircles ||
                                        (uiState.isMyProfile && uiState.isLoadingRsvpdCircles)
                                }
                                // Filter key sent with the see-all navigation events for
                                // happening-now and past circles; the scheduled and RSVP'd see-all
                                // events take no filter key.
                                val filterKey = when (audioCircleFilter.value) {
                                    ProfileAudioCircleFilter.CREATED -> "creator"
                                    ProfileAudioCircleFilter.JOINED -> "joined"
                                }
                                profileAudioCirclesTabContent(
                                    selectedFilter = audioCircleFilter.value,
                                    onFilterSelected = { audioCircleFilter.value = it },
                                    happeningNow = happeningNow,
                                    scheduledCircles = scheduled,
                                    rsvpdCircles = uiState.rsvpdCircles,
                                    pastCircles = past,
                                    isLoading = circleLoading,
                                    isMyProfile = uiState.isMyProfile,
                                    onViewAllHappeningNow = { viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToViewAllHappeningNow(viewModel.getProfileUserId(), filterKey)) },
                                    onViewAllPast = { viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToViewAllPastAudioCircles(viewModel.getProfileUserId(), filterKey)) },
                                    onViewAllScheduled = { viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToViewAllScheduledCircles(viewModel.getProfileUserId())) },
                                    onViewAllRsvpd = { viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToViewAllRsvpdCircles) },
                                    onStartRoom = onStartRoom,
                                    onJoinRequestsClick = { viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToAudioCircleJoinRequests(it)) },
                                    onEditCircleClick = { viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToEditAudioCircle(it)) },
                                    onCancelCircleClick = onCancelCircleClick,
                                    onCircleClick = onCircleClick,
                                    onRsvpClick = { viewModel.rsvpCircle(it) }
                                )
                            }
                        }
                    }
                }

                // listState is shared with rememberProfileAutoPlayFeedId, so the auto-play choice
                // follows this list's scroll position.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 24.dp),
                    content = listContent
                )
            }
        }
    }
}
