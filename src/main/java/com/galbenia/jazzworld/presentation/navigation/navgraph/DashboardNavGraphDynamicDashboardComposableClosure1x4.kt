package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination

/** The daily reward icon: opens the My Day graph, which holds the daily reward. */
internal class DashboardNavGraphDynamicDashboardComposableClosure1x4(
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        dashboardViewModel.navigateTo(navController, TopLevelDestination.MYDAY.route)
    }
}
