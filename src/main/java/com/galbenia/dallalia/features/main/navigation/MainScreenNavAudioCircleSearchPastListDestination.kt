package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchPastListRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleSearchListingScreen
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel

/**
 * Past-circle search listing. Only back and the guest hooks are wired, so this screen has no join
 * or requests navigation.
 */
internal class MainScreenNavAudioCircleSearchPastListDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
            // toRoute needs an entry pushed with AudioCircleSearchPastListRoute; the other
            // listings decode their own route types.
            val route = backStackEntry.toRoute<AudioCircleSearchPastListRoute>()
                AudioCircleSearchListingScreen(
                    category = AudioCircleSearchListingViewModel.Category.PAST,
                    query = route.query,
                    onNavigateBack = { navController.popIfCurrent(backStackEntry) },
                    onGuestAction = onGuestAction,
                    isGuest = isGuest
                )
    }

}
