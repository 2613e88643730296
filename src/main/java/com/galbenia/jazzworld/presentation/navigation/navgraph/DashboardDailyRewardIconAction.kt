/*
 * A no-argument click handler that goes through the dashboard view model instead of calling the
 * NavHostController directly.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes

/** The daily reward icon: opens the dashboard graph's daily reward. */
internal class DashboardDailyRewardIconAction(
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The route is passed along with the controller, which leaves the actual navigate call to
        // DashboardViewModel.navigateTo.
        dashboardViewModel.navigateTo(navController, NavRoutes.getDailyRewardScreen())
    }
}
