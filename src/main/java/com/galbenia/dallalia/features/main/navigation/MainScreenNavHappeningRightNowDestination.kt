package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.HappeningRightNowScreen

/**
 * Content for the happening right now destination; only back and join are wired, no edit or join
 * request handling.
 */
internal class MainScreenNavHappeningRightNowDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Back pops only when this entry is still current, so a late back callback cannot pop a
        // screen pushed on top.
        HappeningRightNowScreen(
            { popIfCurrent(navController, backStackEntry) },
            { id: Int, token: String, livekitUrl: String, isPrivate: Boolean, isRecorded: Boolean, hostName: String, hostProfilePic: String, circleName: String, lastModeratorLeftAt: String, coHostCount: Int, speakerCount: Int ->
                // Guests get the guest action instead of joining the circle
                if (isGuest) {
                    // Guests never reach LiveAudioCircleRoute from this list; all eleven circle
                    // fields are dropped.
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
