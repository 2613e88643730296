package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.commuity.ui.JoinRequestsScreenRoute

/**
 * Destination content for join requests, which only needs a back action from navigation.
 */
internal class AuthNavGraphJoinRequestsDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        currentEntry: NavBackStackEntry
    ) {
        // The back lambda is remembered per controller so recomposition does not hand the screen a
        // new callback.
        JoinRequestsScreenRoute(
            onBack = remember(navController) { { safePopBackStack(navController) } },
        )
    }
}
