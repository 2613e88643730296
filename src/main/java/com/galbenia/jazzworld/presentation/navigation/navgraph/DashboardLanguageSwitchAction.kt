package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination

/**
 * The language switch: back to the main graph (which applies the language) with the whole back
 * stack cleared, and the bottom bar hidden, as the settings screen's voice switch does.
 */
internal class DashboardLanguageSwitchAction(
    private val navController: NavHostController,
    private val showBottomBarEvents: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate(TopLevelDestination.MAIN.route) {
            popUpTo(navController.graph.id) { inclusive = true }
        }
        showBottomBarEvents(false)
    }
}
