/*
 * Done action that shows the bottom bar first, then pops back to the dashboard while keeping it
 * and dropping the popped destinations' state.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class PelviNoDoneAction(
    private val showBottomBarEvents: (Boolean) -> Unit,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        showBottomBarEvents(true)
        navController.popBackStack(NavRoutes.dashboardRoute(), false, saveState = false)
    }
}
