/*
 * A no-argument callback that navigates forward to the addon route and leaves bottom-bar
 * visibility as it is.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class MyProfileEntryBuyNewSimAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavRoutes.addon.route)
    }
}
