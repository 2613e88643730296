package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.FullscreenVideoRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.fullscreenVideo.ui.FullscreenVideoScreen

/**
 * Hosts the fullscreen video destination; back pops only when this entry is still current.
 */
internal class MainScreenNavFullscreenVideoDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Arguments are decoded from the type-safe route, so the entry must have been navigated to
        // with a FullscreenVideoRoute.
        val fsArgs = navBackStackEntry.toRoute<FullscreenVideoRoute>()
        // Playback resumes at startPositionMs from the route rather than restarting the video.
        FullscreenVideoScreen(
            videoUrl = fsArgs.videoUrl,
            startPositionMs = fsArgs.startPositionMs,
            onBack = remember(navController, navBackStackEntry) {
                { navController.popIfCurrent(navBackStackEntry) }
            }
        )
    }
}
