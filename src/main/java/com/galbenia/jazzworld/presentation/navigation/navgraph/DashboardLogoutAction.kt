package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination

/** After logout: the main graph with the whole back stack cleared, and no bottom bar. */
internal class DashboardLogoutAction(
    private val navController: NavHostController,
    private val showBottomBarEvents: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate(TopLevelDestination.MAIN.route, DashboardLogoutClearBackStackOptions(navController))
        showBottomBarEvents(false)
    }
}
