package com.galbenia.dallalia.features.main.ui

import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute

import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenLiveCircleReopenCollector(
    private val navController: NavHostController
) : FlowCollector<LiveAudioCircleRoute> {
    override suspend fun emit(value: LiveAudioCircleRoute) {
        // The route string is matched by name, so a null entry or route counts as not on top.
        val currentBackStackEntry = navController.currentBackStackEntry
        val currentDestination = currentBackStackEntry?.destination
        val currentRoute = currentDestination?.route

        val isLiveCircleOnTop =
            currentRoute?.contains("LiveAudioCircleRoute") == true

        // The destination may be underneath other screens even when not on top.
        var hasLiveCircleEntry = true
        // A missing back-stack entry makes getBackStackEntry throw IllegalArgumentException, and
        // that exception is the only test for presence.
        try {
            navController.getBackStackEntry<LiveAudioCircleRoute>()
        } catch (e: IllegalArgumentException) {
            hasLiveCircleEntry = false
        }

        // On top means ignore, buried means pop to it, and absent means navigate to the emitted
        // route.
        when (decideLiveCircleReopen(isLiveCircleOnTop, hasLiveCircleEntry)) {
            LiveCircleReopenAction.IGNORE -> Unit

            LiveCircleReopenAction.REVEAL_EXISTING -> {
                // The circle is in the back stack but a screen sits on top of
                // it. Pop up to it so it becomes visible.
                navController.popBackStack<LiveAudioCircleRoute>(inclusive = false)
            }

            // This builds a new destination from the emitted value, which is only used on this
            // path.
            LiveCircleReopenAction.NAVIGATE_NEW -> navController.navigate(value)
        }
    }
}
