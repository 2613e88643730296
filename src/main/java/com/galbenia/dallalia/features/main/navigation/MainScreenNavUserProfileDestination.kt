package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.CommunityHappeningNowRoute
import com.galbenia.dallalia.core.navigation.CommunityPastAudioCirclesRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.FollowersFollowingRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.UserProfileRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.ProfileScreen
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Destination content for the bottom-nav profile tab; comment clicks go to a shared bottom sheet
 * state instead of a new route.
 */
internal class MainScreenNavUserProfileDestination(
    private val navController: NavHostController,
    private val onLogout: () -> Unit,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val commentBottomSheetFeed: MutableState<Feed?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val viewModel: ProfileViewModel = hiltViewModel()
        val uiState = viewModel.uiState.collectAsState()
        // Only the follow flag is read here so the effect below restarts when it flips, not on
        // every state emission.
        val isFollowed = uiState.value.userProfile?.isFollowed
        // Hand the current follow status back to the previous screen
        LaunchedEffect(isFollowed) {
            // Reads the latest state rather than isFollowed, so the id and flag written come from
            // the same profile.
            val profile = uiState.value.userProfile ?: return@LaunchedEffect
            // Nothing is written when this is the root entry, as there is no previous screen to
            // read the keys.
            navController.previousBackStackEntry?.savedStateHandle?.run {
                set("followChangedUserId", profile.id)
                set("followChangedIsFollowed", profile.isFollowed)
            }
        }
        // Pops only if this entry is still current, so a double back press cannot pop the screen
        // beneath it.
        val onBack: () -> Unit = remember(navController, backStackEntry) {
            { navController.popIfCurrent(backStackEntry) }
        }
        val navigateToPost = remember(navController) {
            { feed: Feed -> navController.navigate(PostScreenRoute(feedId = feed.id, isGroupModerator = feed.isGroupModerator)); Unit }
        }
        // Not keyed, since the MutableState instance is held for the whole composition; the sheet
        // opens when the value is non-null.
        val onCommentClick = remember { { feed: Feed -> commentBottomSheetFeed.value = feed } }
        val onCommunityClick = remember(navController) { { communityId: Int -> navController.navigate(CommunityProfileRoute(communityId = communityId)); Unit } }
        val onProfileClick = remember(navController) { { userId: Int -> navController.navigate(UserProfileRoute(userId = userId)); Unit } }
        val navigateToCommunityHappeningNow = remember(navController) {
            { userId: Int, role: String -> navController.navigate(route = CommunityHappeningNowRoute(userId = userId, role = role)); Unit }
        }
        val onPastCircleClick = remember(navController) {
            { userId: Int, role: String -> navController.navigate(route = CommunityPastAudioCirclesRoute(userId = userId, role = role)); Unit }
        }
        val navigateToFollowerFollowingList = remember(navController) {
            { userId: Int, userName: String, currentTab: Int, followersCount: Int, followingsCount: Int -> navController.navigate(route = FollowersFollowingRoute(userId, userName, currentTab, followersCount, followingsCount)); Unit }
        }
        // Arguments are passed by position, so their order must match the LiveAudioCircleRoute
        // constructor.
        val onAudioCircleClick = remember(navController) {
            { userId: Int, token: String, livekitUrl: String, isSpeaker: Boolean, isOrganizer: Boolean, hostName: String, hostProfilePic: String, circleName: String, lastModeratorLeftAt: String?, maxParticipant: Int, userRemainingMinutes: Int ->
                navController.navigate(LiveAudioCircleRoute(userId, token, livekitUrl, isSpeaker, isOrganizer, hostName, hostProfilePic, circleName, lastModeratorLeftAt ?: "", maxParticipant, userRemainingMinutes)); Unit
            }
        }

        ProfileScreen(
            onLogout = onLogout,
            onNavigateBack = onBack,
            onNavigateToPost = navigateToPost,
            onNavigateToComments = onCommentClick,
            onNavigateToCommunity = onCommunityClick,
            onNavigateToUserProfile = onProfileClick,
            onViewAllHappeningNow = navigateToCommunityHappeningNow,
            onViewAllPastAudioCircles = onPastCircleClick,
            onNavigateToLiveCircle = onAudioCircleClick,
            onNavigateToFollowers = navigateToFollowerFollowingList,
            viewModel = viewModel,
        )
    }
}
