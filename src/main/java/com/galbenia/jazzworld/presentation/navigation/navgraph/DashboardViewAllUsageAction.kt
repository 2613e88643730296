package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes

/** The dashboard's "view all usage": opens the self-care screen of this graph. */
internal class DashboardViewAllUsageAction(
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        dashboardViewModel.navigateTo(navController, NavRoutes.selfCareRoute())
    }
}
