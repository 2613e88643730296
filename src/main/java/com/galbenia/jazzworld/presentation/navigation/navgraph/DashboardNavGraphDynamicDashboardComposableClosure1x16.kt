package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

/** The self-care balance card: opens the balance screen. */
internal class DashboardNavGraphDynamicDashboardComposableClosure1x16(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoutes.balanceRoute())
    }
}
