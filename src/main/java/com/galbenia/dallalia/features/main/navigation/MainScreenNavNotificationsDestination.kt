package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.CommentsScreenRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.notifications.ui.NotificationScreen

/**
 * Renders the **Notifications** sub-screen pushed onto the root nav controller.
 *
 * Back-button uses [popIfCurrent] so a duplicate pop becomes a no-op.
 * Navigation callbacks open post / profile / community / audio-room / comments screens.
 * Joining a live audio circle is routed to [onGuestAction] when [isGuest] is set.
 */
internal class MainScreenNavNotificationsDestination(
    private val navController: NavHostController,
    private val navigateToUserProfile: (Int) -> Unit,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
) : @Composable ((AnimatedContentScope, NavBackStackEntry) -> Unit) {

    /**
     * Message taps are consumed without navigating; post, comment and community taps push onto
     * this controller, while profile taps go through navigateToUserProfile.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        NotificationScreen(
            onBackClick = { navController.popIfCurrent(navBackStackEntry) },
            onNavigateToPost = { postId -> navController.navigate(PostScreenRoute(postId)) },
            onNavigateToUser = { userId -> navigateToUserProfile(userId) },
            onNavigateToCommunity = { communityId -> navController.navigate(CommunityProfileRoute(communityId)) },
            onNavigateToAudioCircle = { _ -> },
            onNavigateToScheduledAudioCircles = {
                // Clear back to the graph's start destination, keeping its state.
                navController.navigate(AudioRoomDestinations.AudioMainRoute(true)) {
                    // Popping up to the start destination with saveState keeps that destination's
                    // state for a later restore, while every screen above it, this one included,
                    // is removed.
                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                    // launchSingleTop stops a second AudioMainRoute from being stacked when it is
                    // already on top.
                    launchSingleTop = true
                }
            },
            onNavigateToComments = { postId -> navController.navigate(CommentsScreenRoute(postId, 0)) },
            onNavigateToLiveAudioCircle = { circleId, token, livekitUrl, isHost, isModerator, hostName, hostProfilePic, circleName, lastModeratorLeftAt, listenerCount, speakerCount ->
                if (isGuest) {
                    // Guests never reach LiveAudioCircleRoute; only onGuestAction runs, and the
                    // token and URL passed in go unused.
                    onGuestAction()
                } else {
                    // All eleven values are passed through in the constructor's order, so adding
                    // or reordering a field must match both the callback and the route.
                    navController.navigate(
                        LiveAudioCircleRoute(
                            circleId,
                            token,
                            livekitUrl,
                            isHost,
                            isModerator,
                            hostName,
                            hostProfilePic,
                            circleName,
                            lastModeratorLeftAt,
                            listenerCount,
                            speakerCount,
                        )
                    )
                }
            },
        )
    }
}
