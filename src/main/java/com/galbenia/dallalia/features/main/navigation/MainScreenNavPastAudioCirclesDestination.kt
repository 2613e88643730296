package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.PastAudioCirclesScreen

/**
 * Shows PastAudioCirclesScreen. Only the controller is captured, so guest status plays no part
 * here.
 */
internal class MainScreenNavPastAudioCirclesDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
            // source is read from the route each time this runs and passed straight to the screen.
            val route = backStackEntry.toRoute<AudioRoomDestinations.PastAudioCirclesRoute>()
                    PastAudioCirclesScreen(
                        onBackClick = { navController.popIfCurrent(backStackEntry) },
                        tab = route.source
                    )
    }

}
