/*
 * Continue action that pops back to the dashboard without removing it or saving the popped state,
 * then shows the bottom bar again.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class MyProfileEntryContinueAction(
    private val navController: NavHostController,
    private val showBottomBarEvents: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(NavRoutes.dashboardRoute(), inclusive = false, saveState = false)
        showBottomBarEvents(true)
    }
}
