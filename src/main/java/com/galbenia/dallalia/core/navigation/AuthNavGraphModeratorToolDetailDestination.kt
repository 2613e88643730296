package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.features.commuity.ui.ModeratorToolDetailScreen

/**
 * Destination content for one moderator tool, shown with the title carried in its route.
 */
internal class AuthNavGraphModeratorToolDetailDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        currentEntry: NavBackStackEntry
    ) {
        // The title arrives through route arguments, so it must survive route serialization.
        val route = currentEntry.toRoute<ModeratorToolDetailRoute>()
        ModeratorToolDetailScreen(
            toolTitle = route.toolTitle,
            onBackClick = remember(navController) { { safePopBackStack(navController) } },
        )
    }
}
