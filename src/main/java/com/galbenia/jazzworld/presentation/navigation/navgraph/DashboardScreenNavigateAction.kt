package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

internal class DashboardScreenNavigateAction(
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(routeText: String) {
        dashboardViewModel.screenNavigate(navController, routeText)
    }
}
