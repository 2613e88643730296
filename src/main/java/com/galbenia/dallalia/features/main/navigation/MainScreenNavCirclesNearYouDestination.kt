package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.CirclesNearYouScreen

/**
 * Content for the circles near you destination; same back and join rules as the happening right
 * now destination.
 */
internal class MainScreenNavCirclesNearYouDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // popIfCurrent guards against popping a different entry if back fires after this screen is
        // no longer on top.
        CirclesNearYouScreen(
            { popIfCurrent(navController, backStackEntry) },
            { id: Int, token: String, livekitUrl: String, isPrivate: Boolean, isRecorded: Boolean, hostName: String, hostProfilePic: String, circleName: String, lastModeratorLeftAt: String, coHostCount: Int, speakerCount: Int ->
                // Guests get the guest action instead of joining the circle
                if (isGuest) {
                    // Guests are diverted before any navigation, so no live circle route is built
                    // with their session.
                    onGuestAction.invoke()
                } else navController.navigate(
                    LiveAudioCircleRoute(
                        id,
                        token,
                        livekitUrl,
                        isPrivate,
                        isRecorded,
                        hostName,
                        hostProfilePic,
                        circleName,
                        lastModeratorLeftAt,
                        coHostCount,
                        speakerCount
                    )
                )
            }
        )
    }
}
