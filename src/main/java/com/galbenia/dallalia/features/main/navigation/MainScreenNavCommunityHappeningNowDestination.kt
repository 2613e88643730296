package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.commuity.ui.CommunityHappeningNowScreen

/**
 * isGuest is fixed when this object is built, so a change in guest state reaches this destination
 * only through a new instance.
 */
internal class MainScreenNavCommunityHappeningNowDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CommunityHappeningNowScreen(
            { navController.popIfCurrent(backStackEntry) },
            { circleId: Int, token: String, livekitUrl: String, isHost: Boolean, isSpeaker: Boolean,
              hostName: String, hostProfilePic: String, circleName: String, lastModeratorLeftAt: String,
              listenerCount: Int, speakerCount: Int ->
                // Guests are sent to the guest action instead of joining the circle
                if (isGuest) {
                    onGuestAction()
                } else {
                    // Values are passed positionally, so swapping two same-typed ones such as
                    // listenerCount and speakerCount would compile without error.
                    navController.navigate(
                        LiveAudioCircleRoute(
                            circleId, token, livekitUrl, isHost, isSpeaker, hostName, hostProfilePic,
                            circleName, lastModeratorLeftAt, listenerCount, speakerCount
                        )
                    )
                }
            }
        )
    }
}
