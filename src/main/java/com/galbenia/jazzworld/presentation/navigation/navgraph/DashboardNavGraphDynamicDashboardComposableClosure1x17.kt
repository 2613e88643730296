package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

/** The self-care bill card: opens the bill details screen. */
internal class DashboardNavGraphDynamicDashboardComposableClosure1x17(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoutes.billDetailsRoute())
    }
}
