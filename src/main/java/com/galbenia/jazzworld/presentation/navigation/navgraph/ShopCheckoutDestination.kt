/*
 * Renders the checkout screen for a navigation destination. It reads a network argument from the
 * back stack entry and gives OtherNetworkScreen a callback that leaves the screen.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.OtherNetworkScreen
import navigation.NavRoutes

internal class ShopCheckoutDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This is null when the entry has no arguments or no string under that key, and the null
        // is passed to OtherNetworkScreen unchanged.
        val network = backStackEntry.arguments?.getString(NavRoutes.argumentKey())
        OtherNetworkScreen(network) {
            // The entry is popped first, and false is reported to the owner only after that.
            navController.popBackStack()
            onBottomBackNavBackPress(false)
        }
    }
}
