package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.RsvpdAudioCirclesScreen

/**
 * Destination showing [RsvpdAudioCirclesScreen]; back pops this entry if it is still current.
 */
internal class MainScreenNavRsvpdAudioCirclesDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Content lambda for the RSVP'd circles destination; the only callback it builds is back.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Remembered per controller and back-stack entry, so the same lambda is reused until
        // either changes.
        // Pops only if this entry is still on top, so a back tap after another navigation
        // leaves the newer screen in place.
        val onBack: () -> Unit = remember(navController, backStackEntry) {
            { navController.popIfCurrent(backStackEntry) }
        }
        RsvpdAudioCirclesScreen(onBack)
    }
}
