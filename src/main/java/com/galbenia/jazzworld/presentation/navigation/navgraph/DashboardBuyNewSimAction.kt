/*
 * A click handler with no arguments that navigates the held NavHostController to the addon route
 * in NavRoutes.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class DashboardBuyNewSimAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoutes.addon.route)
    }
}
