/*
 * Back action that returns straight to the dashboard rather than the previous screen, popping
 * everything above it without saving state, then shows the bottom bar.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class PelviNoBackAction(
    private val navController: NavHostController,
    private val showBottomBarEvents: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(NavRoutes.dashboardRoute(), inclusive = false, saveState = false)
        showBottomBarEvents(true)
    }
}
