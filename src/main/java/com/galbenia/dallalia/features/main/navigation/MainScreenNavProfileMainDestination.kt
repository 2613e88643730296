package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.AccountSettingsRoute
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.CommunityHappeningNowRoute
import com.galbenia.dallalia.core.navigation.CommunityPastAudioCirclesRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.EditProfileRoute
import com.galbenia.dallalia.core.navigation.FollowersFollowingRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.safeNavigate
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.ProfileScreen
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Composable body for the profile destination; state it needs from the enclosing nav host (guest
 * flag, comment sheet holder, callbacks) is passed in as fields so the body can be a plain object.
 */
internal class MainScreenNavProfileMainDestination(
    val onLogout: () -> Unit,
    val navController: NavHostController,
    val navigateToUserProfile: (Int) -> Unit,
    val onEditAudioCircle: (audioCircleId: Int, communityId: Int?) -> Unit,
    val isGuest: Boolean,
    val onGuestAction: () -> Unit,
    val commentBottomSheetFeedState: MutableState<Feed?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Runs on every recomposition of the destination, so everything created here must be
     * remembered or scoped to the back stack entry.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Scoped to this back stack entry, so the same ProfileViewModel survives recomposition and
        // is cleared only when the entry is popped.
        val profileViewModel: ProfileViewModel = hiltViewModel()

        // Restarts the effect whenever the saved-state flag "profileUpdated" changes
        val profileUpdatedState = backStackEntry.savedStateHandle
            .getStateFlow("profileUpdated", false)
            .collectAsState()

        // Keyed on the flag value, so the block restarts each time another screen writes a new
        // "profileUpdated" into this entry's saved state; the closure object itself is also a key,
        // so a new instance each composition can restart it too.
        LaunchedEffect(
            profileUpdatedState.value,
            MainScreenNavProfileUpdatedEffect(
                profileViewModel,
                backStackEntry,
                profileUpdatedState
            )
        )

        // Each callback maps one profile action to a route; comments are not a route but set the
        // shared sheet state, which the host watches to show the bottom sheet.
        ProfileScreen(
            onLogout = onLogout,
            onNavigateToPost = { feed ->
                navController.navigate(PostScreenRoute(feed.id, feed.isGroupModerator))
            },
            onNavigateToComments = { feed ->
                commentBottomSheetFeedState.value = feed
            },
            onNavigateToCommunity = { communityId ->
                navController.navigate(CommunityProfileRoute(communityId = communityId))
            },
            onNavigateToUserProfile = { userId ->
                navigateToUserProfile(userId)
            },
            onNavigateToEditProfile = { user ->
                navController.navigate(
                    EditProfileRoute(
                        userId = user.id,
                        fullName = user.fullName,
                        userName = user.userName,
                        bio = user.bio,
                        dob = user.dob,
                        gender = user.gender,
                        profilePic = user.profilePic,
                        coverPhoto = user.coverPhoto
                    )
                )
            },
            onNavigateToAccountSettings = { 
                navController.navigate(AccountSettingsRoute) 
            },
            onViewAllHappeningNow = { userId, role ->
                navController.navigate(CommunityHappeningNowRoute(userId = userId, role = role))
            },
            onViewAllPastAudioCircles = { userId, role ->
                navController.navigate(CommunityPastAudioCirclesRoute(userId = userId, role = role))
            },
            onViewAllScheduledCircles = { userId ->
                navController.navigate(AudioRoomDestinations.ScheduledAudioCirclesRoute(source = "your_circles"))
            },
            onViewAllRsvpdCircles = {
                navController.navigate(AudioRoomDestinations.RsvpdAudioCirclesRoute)
            },
            onJoinRequestsClick = { audioCircleId ->
                navController.safeNavigate(
                    AudioCircleJoinRequestsRoute(audioCircleId = audioCircleId)
                )
            },
            onEditAudioCircle = { audioCircleId ->
                onEditAudioCircle(audioCircleId, null)
            },
            onNavigateToLiveCircle = { audioCircleId, token, livekitUrl, isHost, canJoinAsSpeaker, hostName, hostProfilePic, circleName, lastModeratorLeftAt, currentUserId, currentUserRole ->
                navController.navigate(
                    LiveAudioCircleRoute(
                        audioCircleId,
                        token,
                        livekitUrl,
                        isHost,
                        canJoinAsSpeaker,
                        hostName,
                        hostProfilePic,
                        circleName,
                        lastModeratorLeftAt ?: "",
                        currentUserId,
                        currentUserRole
                    )
                )
            },
            onNavigateToFollowers = { userId, userName, currentTab, followersCount, followingsCount ->
                navController.navigate(FollowersFollowingRoute(userId, userName, currentTab, followersCount, followingsCount))
            },
            viewModel = profileViewModel
        )
    }
}
