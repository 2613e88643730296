package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.AudioCirclesByCategoryScreen

/**
 * Destination showing [AudioCirclesByCategoryScreen]. Tapping a circle opens
 * [LiveAudioCircleRoute]; guests get [onGuestAction] instead.
 */
internal class MainScreenNavAudioCirclesByCategoryDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Content lambda for one NavHost destination, invoked with the animation scope and the
     * destination's back-stack entry. Callbacks are remembered so the screen receives the same
     * instances across recompositions.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val onBack: () -> Unit = remember(navController, backStackEntry) {
            { navController.popIfCurrent(backStackEntry) }
        }
        val onCircleClick: (Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int) -> Unit =
            remember(isGuest, onGuestAction, navController) {
                { id: Int, token: String, livekitUrl: String, isModerator: Boolean,
                  isRecordingAllowed: Boolean, hostName: String,
                  hostProfilePic: String, circleName: String,
                  lastModeratorLeftAt: String, dashboardEnabled:
                  Int, overrideCirclePlayDuration: Int ->
                    if (isGuest) onGuestAction()
                    else navController.navigate(
                        LiveAudioCircleRoute(
                            id,
                            token,
                            livekitUrl,
                            isModerator,
                            isRecordingAllowed,
                            hostName,
                            hostProfilePic,
                            circleName,
                            lastModeratorLeftAt,
                            dashboardEnabled,
                            overrideCirclePlayDuration
                        )
                    )
                }
            }
        AudioCirclesByCategoryScreen(onBack, onCircleClick, isGuest, onGuestAction)
    }
}
