package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.joinRequests.ui.AudioCircleJoinRequestsScreenRoute

/**
 * Pops only when the given entry is the current one, so a repeated back press cannot go past this
 * screen.
 */
private fun NavHostController.popIfCurrentEntry(entry: NavBackStackEntry) {
    popIfCurrent(entry)
}
private fun openUserProfile(function: (Int) -> Unit, id: Int) = function(id)
internal class MainScreenNavAudioCircleJoinRequestsDestination(
    private val navController: NavHostController,
    private val navigateToUserProfile: (id: Int) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val onBackCallback = remember(navController, backStackEntry) {
            { navController.popIfCurrentEntry(backStackEntry) }
        }
        // Keyed on the function it wraps, so a new profile navigator passed in yields a fresh
        // callback instead of a stale one.
        val onUserProfileCallback = remember(navigateToUserProfile) {
            { id: Int -> openUserProfile(navigateToUserProfile, id) }
        }
        AudioCircleJoinRequestsScreenRoute(
            onBackClick = onBackCallback,
            onItemClick = onUserProfileCallback
        )
    }
}
