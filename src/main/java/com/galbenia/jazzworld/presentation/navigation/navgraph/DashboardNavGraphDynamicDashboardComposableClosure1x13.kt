package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class DashboardNavGraphDynamicDashboardComposableClosure1x13(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Pushes the route returned by nextRoute without any pop options.
        navController.navigate(NavRoutes.nextRoute())
    }
}
