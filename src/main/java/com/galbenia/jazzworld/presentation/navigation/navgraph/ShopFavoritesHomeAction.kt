/*
 * Home handler. It navigates to NavRoutes.RouteHolder.instance's route, pushing a new entry onto
 * the back stack.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class ShopFavoritesHomeAction(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(NavRoutes.RouteHolder.instance.route())
    }
}
