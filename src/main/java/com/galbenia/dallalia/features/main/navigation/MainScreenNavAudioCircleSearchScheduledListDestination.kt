package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchScheduledListRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleSearchListingScreen
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel

/**
 * Scheduled-circle search listing. It is the only listing shown here that also opens join
 * requests.
 */
internal class MainScreenNavAudioCircleSearchScheduledListDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
            // The query from the route is passed unchanged, so this screen opens with the text the
            // caller searched for.
            val route = backStackEntry.toRoute<AudioCircleSearchScheduledListRoute>()
                // The join path matches the live listing: guests get onGuestAction and nobody else
                // pushes LiveAudioCircleRoute. onRequestsTap has no guest check here and always
                // pushes AudioCircleJoinRequestsRoute.
                AudioCircleSearchListingScreen(
                    category = AudioCircleSearchListingViewModel.Category.SCHEDULED,
                    query = route.query,
                    onNavigateBack = { navController.popIfCurrent(backStackEntry) },
                    onJoinLiveAudioCircle = { audioCircleId, token, livekitUrl, isHost, hostName, hostProfilePic, circleName, hostId, remainingTime ->
                        if (isGuest) onGuestAction()
                        else navController.navigate(LiveAudioCircleRoute(audioCircleId, token, livekitUrl, isHost, hostName = hostName, hostProfilePic = hostProfilePic, circleName = circleName, hostId = hostId, remainingTime = remainingTime))
                    },
                    onNavigateToJoinRequests = { id -> navController.navigate(AudioCircleJoinRequestsRoute(id)) },
                    onGuestAction = onGuestAction,
                    isGuest = isGuest
                )
    }

}
