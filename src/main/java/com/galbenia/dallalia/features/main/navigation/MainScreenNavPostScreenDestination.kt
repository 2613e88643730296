package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.post.PostScreen

// Content of the post destination.
internal class MainScreenNavPostScreenDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Guest state and the guest handler come from the host; PostScreen takes no guest parameters
     * (a guest's writes are stopped by GuestWriteBlockingInterceptor).
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The back callback is remembered per entry so recomposition keeps the same lambda;
        // popIfCurrent ties the pop to this entry, so a repeated back tap after it has left the
        // foreground should not pop another screen.
        PostScreen(
            onBackPress = remember(navController, navBackStackEntry) { { navController.popIfCurrent(navBackStackEntry) } },
            navController = navController
        )
    }
}
