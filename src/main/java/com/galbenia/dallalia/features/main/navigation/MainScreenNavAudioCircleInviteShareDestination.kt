package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.AudioCircleInviteShareRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircleSuccess.ui.InviteShareScreen

private fun NavHostController.popIfCurrentEntry(entry: NavBackStackEntry) {
    popIfCurrent(entry)
}
private fun NavHostController.popIfCurrentEntryAfterShare(entry: NavBackStackEntry) {
    popIfCurrent(entry)
}
internal class MainScreenNavAudioCircleInviteShareDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Decodes the typed route from this entry's arguments; the circle id and name shown below
        // come only from here.
        val route: AudioCircleInviteShareRoute = backStackEntry.toRoute()
        // Both back and share complete pop only when this entry is current, which keeps a double
        // tap or a late callback from popping the screen underneath.
        val onBackCallback = remember(navController, backStackEntry) {
            { navController.popIfCurrentEntry(backStackEntry) }
        }
        val onShareCompleteCallback = remember(navController, backStackEntry) {
            { navController.popIfCurrentEntryAfterShare(backStackEntry) }
        }
        InviteShareScreen(
            audioCircleId = route.audioCircleId,
            circleName = route.circleName,
            onBackClick = onBackCallback,
            onDismiss = onShareCompleteCallback,
        )
    }
}
