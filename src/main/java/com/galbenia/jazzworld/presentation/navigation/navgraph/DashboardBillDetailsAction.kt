package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import publicroutes.PublicRoutes

/** The self-care bill card: opens the bill details screen (the account graph's public screen). */
internal class DashboardBillDetailsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(PublicRoutes.Destination.screen.route())
    }
}
