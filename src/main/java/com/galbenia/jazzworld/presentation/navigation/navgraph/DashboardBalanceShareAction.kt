package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

/** The self-care balance card's balance-share button: opens the balance-share screen (route pelvi_no). */
internal class DashboardBalanceShareAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoutes.pelviNoRoute())
    }
}
