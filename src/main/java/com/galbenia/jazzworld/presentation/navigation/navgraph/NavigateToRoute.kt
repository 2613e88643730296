/*
 * Callable navigation callback that sends the held controller to a route computed at invoke time.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class NavigateToRoute(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(NavRoutes.RouteHolder.instance.route())
    }
}
