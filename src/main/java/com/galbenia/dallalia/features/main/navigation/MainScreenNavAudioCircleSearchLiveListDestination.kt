package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchLiveListRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleSearchListingScreen
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel

/**
 * Content of the live-circle search listing destination. isGuest and onGuestAction are fixed when
 * this object is built, so a change in guest status takes effect only through a new instance.
 */
internal class MainScreenNavAudioCircleSearchLiveListDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
            // toRoute rebuilds the typed route from this entry's arguments, so the entry must have
            // been pushed with AudioCircleSearchLiveListRoute.
            val route = backStackEntry.toRoute<AudioCircleSearchLiveListRoute>()
                // Guests never reach LiveAudioCircleRoute: a join runs onGuestAction instead of
                // navigating. Back is tied to this backStackEntry through popIfCurrent.
                AudioCircleSearchListingScreen(
                    category = AudioCircleSearchListingViewModel.Category.LIVE,
                    query = route.query,
                    onNavigateBack = { navController.popIfCurrent(backStackEntry) },
                    onJoinLiveAudioCircle = { audioCircleId, token, livekitUrl, isHost, hostName, hostProfilePic, circleName, hostId, remainingTime ->
                        if (isGuest) onGuestAction()
                        else navController.navigate(LiveAudioCircleRoute(audioCircleId, token, livekitUrl, isHost, hostName = hostName, hostProfilePic = hostProfilePic, circleName = circleName, hostId = hostId, remainingTime = remainingTime))
                    },
                    onGuestAction = onGuestAction,
                    isGuest = isGuest
                )
    }

}
