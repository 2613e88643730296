/*
 * Nav destination that shows ShopPackagesScreen, using the entry's string argument as its title
 * and a ShopViewModel from Hilt. Back pops the stack and passes false to onBottomBackNavBackPress,
 * sheet dismiss only passes true, and recharge flags the previous entry before navigating.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopPackagesScreen
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel

import navigation.NavRoutes

class ShopCartDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (shouldPop: Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This is null when the entry has no arguments or no string under that key, which gives
        // the screen a null title.
        val string =
            backStackEntry.arguments?.getString(NavRoutes.argumentKey())
        // The view model is scoped to the parent graph's entry when there is one
        val parentRoute = backStackEntry.destination.parent?.route
        val shopViewModel: ShopViewModel = if (parentRoute != null) {
            // Keyed on the entry, so the lookup runs once rather than on every recomposition;
            // getBackStackEntry throws if the parent route is not on the back stack.
            val parentEntry = remember(backStackEntry) {
                navController.getBackStackEntry(parentRoute)
            }
            hiltViewModel(parentEntry)
        } else {
            hiltViewModel()
        }
        ShopPackagesScreen(
            viewModel = shopViewModel,
            title = string,
            onBackClick = ShopAltBackPressAction(navController, onBottomBackNavBackPress),
            onHomeClick = ShopAltHomeAction(navController),
            onSheetDismiss = remember(onBottomBackNavBackPress) {
                // Remembered, so this one instance survives recompositions until the callback
                // changes; the other handlers are rebuilt each time.
                ShopAltBackPressTrueAction(onBottomBackNavBackPress)
            },
            onRechargeNow = ShopAltRechargeAction(
                navController,
                shopViewModel
            )
        )
    }
}
