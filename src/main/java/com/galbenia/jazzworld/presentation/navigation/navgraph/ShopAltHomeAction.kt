/*
 * Handler that navigates to the Home route, pushing it onto the back stack without popping
 * anything first.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

import navigation.NavRoutes

class ShopAltHomeAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(NavRoutes.Home.route())
    }
}
