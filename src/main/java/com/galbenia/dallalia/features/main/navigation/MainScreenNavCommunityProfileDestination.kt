package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.CommunityHappeningNowRoute
import com.galbenia.dallalia.core.navigation.CommunityMembersRoute
import com.galbenia.dallalia.core.navigation.CommunityPastAudioCirclesRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.CommunityScheduledAudioCirclesRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.SearchInCommunityRoute
import com.galbenia.dallalia.core.navigation.UserProfileRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.core.navigation.safeNavigate
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.commuity.ui.CommunityProfileRoute as CommunityProfileScreenRoute
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel

/**
 * Composable destination body for the community profile screen: builds the navigation and action
 * callbacks the screen needs and hands them, with the shared view model, to
 * CommunityProfileScreenRoute.
 */
internal class MainScreenNavCommunityProfileDestination(
    private val navController: NavHostController,
    private val onNavigateToModeratorTools: (communityId: Int) -> Unit,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val onCreatePostForCommunity: (Int) -> Unit,
    private val onCreateAudioCircleFromCommunity: (Int) -> Unit,
    private val onEditAudioCircle: (eventId: Int, communityId: Int) -> Unit,
    private val commentBottomSheetFeed: MutableState<Feed?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Scoped to this back stack entry, so the profile screen and the post-created effect share
        // one view model instance for as long as the entry lives.
        val profileViewModel: CommunityProfileViewModel = hiltViewModel()
        // Another destination can write "postCreated" into this entry's saved state; reading it as
        // a flow means the flag is seen on return without polling. A missing key reads as false.
        val postCreatedState = entry.savedStateHandle
            .getStateFlow("postCreated", false)
            .collectAsState()
        val postCreated by postCreatedState
        val postCreatedEffect = remember(postCreatedState, profileViewModel, entry) {
            // Kept across recompositions and rebuilt only when the state, view model or entry
            // changes, so the effect key stays stable.
            MainScreenNavCommunityPostCreatedEffect(profileViewModel, entry, postCreatedState)
        }
        // Restarts whenever postCreated flips, so a true value written by another destination
        // reaches the effect again after returning here.
        LaunchedEffect(postCreated, postCreatedEffect)

        // Pops only if this entry is still on top, so a repeated back tap does not pop a screen
        // that was pushed afterwards.
        val onBack: () -> Unit = remember(navController, entry) {
            { popIfCurrent(navController, entry) }
        }
        val onSearchInCommunity = remember(navController) {
            { communityId: Int, communityName: String, status: String? ->
                navController.navigate(SearchInCommunityRoute(communityId, communityName, status))
            }
        }
        val onModeratorTools = remember(onNavigateToModeratorTools) {
            { communityId: Int -> onNavigateToModeratorTools(communityId) }
        }
        // Guests never reach post creation; the guest action runs instead and the community id is
        // dropped.
        val onPostForCommunity = remember(isGuest, onGuestAction, onCreatePostForCommunity) {
            { communityId: Int ->
                if (isGuest) onGuestAction() else onCreatePostForCommunity(communityId)
            }
        }
        val onAudioCircleFromCommunity = remember(isGuest, onGuestAction, onCreateAudioCircleFromCommunity) {
            { communityId: Int ->
                if (isGuest) onGuestAction() else onCreateAudioCircleFromCommunity(communityId)
            }
        }
        val onCommunityProfile = remember(navController) {
            { communityId: Int -> navController.navigate(CommunityProfileRoute(communityId)) }
        }
        // Unlike onBack, this pops whatever is on top without checking that this entry is current.
        val onBackFromHub: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        val onHappeningNow = remember(navController) {
            { hubCommunityId: Int -> navController.navigate(CommunityHappeningNowRoute(hubCommunityId)) }
        }
        val onPastAudioCircles = remember(navController) {
            { hubCommunityId: Int -> navController.navigate(CommunityPastAudioCirclesRoute(hubCommunityId)) }
        }
        val onScheduledAudioCircles = remember(navController) {
            { hubCommunityId: Int -> navController.navigate(CommunityScheduledAudioCirclesRoute(hubCommunityId)) }
        }
        // Uses safeNavigate, unlike the other routes here, which call navigate directly.
        val onJoinRequests: (Int) -> Unit = remember(navController) {
            { hubCommunityId: Int -> safeNavigate(navController, AudioCircleJoinRequestsRoute(hubCommunityId)) }
        }
        // Community id comes from the view model at click time, not when the lambda is built, so
        // the current profile's id is used.
        val onEditAudioCircleClicked = remember(onEditAudioCircle, profileViewModel) {
            { eventId: Int -> onEditAudioCircle(eventId, profileViewModel.communityId) }
        }
        // Guests cannot join a live circle; every value the live screen needs is passed in the
        // route, so it can open without another lookup.
        val onLiveAudioCircle = remember(isGuest, onGuestAction, navController) {
            {
                    eventId: Int,
                    token: String,
                    livekitUrl: String,
                    isModerator: Boolean,
                    canOthersModerate: Boolean,
                    hostName: String,
                    hostProfilePic: String,
                    circleName: String,
                    lastModeratorLeftAt: String,
                    moderatorCount: Int,
                    speakerCount: Int ->

                if (isGuest) onGuestAction() else {
                    navController.navigate(
                        LiveAudioCircleRoute(
                            eventId,
                            token,
                            livekitUrl,
                            isModerator,
                            canOthersModerate,
                            hostName,
                            hostProfilePic,
                            circleName,
                            lastModeratorLeftAt,
                            moderatorCount,
                            speakerCount
                        )
                    )
                }
            }
        }
        // Keys leave out commentBottomSheetFeed, since the same MutableState object is written on
        // every call. Setting it opens the comment sheet for that feed; guests get the guest
        // action instead.
        val onFeedSelected = remember(isGuest, onGuestAction) {
            { feed: Feed ->
                if (isGuest) onGuestAction() else { commentBottomSheetFeed.value = feed }
            }
        }
        // No guest check here, unlike onFeedSelected, so guests can still open a post.
        val onPostSelected = remember(navController) {
            { feed: Feed -> navController.navigate(PostScreenRoute(feed.id, feed.isGroupModerator)) }
        }
        val onUserProfile = remember(navController) {
            { userId: Int -> navController.navigate(UserProfileRoute(userId)) }
        }
        // Opens the user profile for the given id, the same destination as onUserProfile.
        val onMediaDocSelected = remember(navController) {
            { userId: Int -> navController.navigate(UserProfileRoute(userId)) }
        }
        val onCommunityMembers = remember(navController) {
            { communityId: Int, communityName: String, initialMemberId: Int ->
                navController.navigate(
                    CommunityMembersRoute(
                        communityId,
                        communityName,
                        initialMemberId
                    )
                )
            }
        }

        // The community profile composable (features.commuity.ui.CommunityProfileRoute) through its
        // import alias; the callbacks it has no parameter for are not passed.
        CommunityProfileScreenRoute(
            onBack = onBack,
            onMemberClick = { id -> profileViewModel.uiState.value.community?.let { onCommunityMembers(id, it.name, it.followersCount) } },
            onNavigateToCommunityProfile = onCommunityProfile,
            onCreatePostClick = { onPostForCommunity(profileViewModel.communityId) },
            onLoadMoreHappeningNow = onHappeningNow,
            onLoadMorePastAudioCircles = onPastAudioCircles,
            onLoadMoreScheduledCircles = onScheduledAudioCircles,
            onNavigateToLiveCircle = onLiveAudioCircle,
            onPostClick = onPostSelected,
            onCommentClick = onFeedSelected,
            onProfileClick = onUserProfile,
            onModeratorTools = onModeratorTools,
            onSearchInCommunity = onSearchInCommunity,
            viewModel = profileViewModel
        )
    }
}
