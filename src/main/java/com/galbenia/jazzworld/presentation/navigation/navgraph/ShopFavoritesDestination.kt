/*
 * Favorites variant of the shop destination: it shows ShopPackagesScreen titled with the entry's
 * string argument and backed by a ShopViewModel from Hilt. Its four handlers are built from the
 * nav controller and the onBottomBackNavBackPress callback.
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

class ShopFavoritesDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (shouldPop: Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle or a missing key both yield null, so the title can be null.
        val string =
            backStackEntry.arguments?.getString(NavRoutes.argumentKey())
        // The view model is scoped to the parent graph's entry when there is one
        val parentRoute = backStackEntry.destination.parent?.route
        val shopViewModel: ShopViewModel = if (parentRoute != null) {
            // Cached per back stack entry. Because the view model is owned by the parent graph's
            // entry, destinations that scope to the same graph share one instance.
            // getBackStackEntry throws if that route is absent from the stack.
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
            onBackClick = ShopFavoritesBackAction(navController, onBottomBackNavBackPress),
            onHomeClick = ShopFavoritesHomeAction(navController),
            onSheetDismiss = remember(onBottomBackNavBackPress) {
                // Only this handler is remembered; the rest are new objects on every
                // recomposition.
                ShopFavoritesSheetDismissAction(onBottomBackNavBackPress)
            },
            onRechargeNow = ShopRechargeAction(
                navController,
                shopViewModel
            )
        )
    }
}
