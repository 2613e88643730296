package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchLiveListRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchPastListRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchScheduledListRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleSearchScreen

/**
 * Destination showing [AudioCircleSearchScreen]. Opens the live / scheduled / past result lists
 * for a query, [LiveAudioCircleRoute] for a tapped circle (guests get [onGuestAction] instead)
 * and [AudioCircleJoinRequestsRoute] for a room.
 */
internal class MainScreenNavAudioCircleSearchDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Content lambda for the search destination; each callback is remembered on what it reads.
     */
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController, backStackEntry) {
            { navController.popIfCurrent(backStackEntry) }
        }
        val onCircleClick: (Int, String, String, Boolean, String, String, String, String, Int, Int) -> Unit =
            remember(isGuest, onGuestAction, navController) {
                { id, token, livekitUrl, isModerator, hostName, hostProfilePic, circleName, lastModeratorLeftAt, hostId, remainingTime ->
                    if (isGuest) onGuestAction()
                    else navController.navigate(
                        LiveAudioCircleRoute(
                            id,
                            token,
                            livekitUrl,
                            isModerator,
                            hostName = hostName,
                            hostProfilePic = hostProfilePic,
                            circleName = circleName,
                            lastModeratorLeftAt = lastModeratorLeftAt,
                            hostId = hostId,
                            remainingTime = remainingTime
                        )
                    )
                }
            }
        val onSeeLive: (String) -> Unit = remember(navController) {
            { query -> navController.navigate(AudioCircleSearchLiveListRoute(query = query)) }
        }
        val onSeeScheduled: (String) -> Unit = remember(navController) {
            { query -> navController.navigate(AudioCircleSearchScheduledListRoute(query = query)) }
        }
        val onSeePast: (String) -> Unit = remember(navController) {
            { query -> navController.navigate(AudioCircleSearchPastListRoute(query = query)) }
        }
        val onNavigateToJoinRequests: (Int) -> Unit = remember(navController) {
            { roomId -> navController.navigate(AudioCircleJoinRequestsRoute(audioCircleId = roomId)) }
        }
        AudioCircleSearchScreen(
            onBack,
            onCircleClick = onCircleClick,
            onSeeLive = onSeeLive,
            onSeeScheduled = onSeeScheduled,
            onSeePast = onSeePast,
            onNavigateToJoinRequests = onNavigateToJoinRequests,
            isGuest = isGuest,
            onGuestAction = onGuestAction
        )
    }
}
