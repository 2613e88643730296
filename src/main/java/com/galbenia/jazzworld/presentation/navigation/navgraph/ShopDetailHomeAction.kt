/*
 * Navigates to NavRoutes.Shop's route with default options, so each call pushes a new entry.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class ShopDetailHomeAction(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(NavRoutes.Shop.route())
    }
}
