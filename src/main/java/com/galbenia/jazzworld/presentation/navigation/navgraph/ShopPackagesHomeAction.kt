/*
 * Callback that navigates the held controller to the route NavRoutes.RouteHolder.instance returns
 * when invoked.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class ShopPackagesHomeAction(private val navController: NavHostController) : () -> Unit {

    override fun invoke() {
        navController.navigate(NavRoutes.RouteHolder.instance.route())
    }
}
