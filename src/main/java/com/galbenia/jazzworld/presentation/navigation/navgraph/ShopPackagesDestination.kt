/*
 * Composes the shop packages screen for a navigation destination. It reads the tab title argument
 * from the back stack entry and gets a ShopViewModel scoped to the parent graph's entry when one
 * exists, so destinations in that graph share one instance. It also wires the back, home,
 * sheet-dismiss and recharge callbacks. The recharge path stores a flag in the previous entry's
 * saved state, then navigates through the view model.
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

internal class ShopPackagesDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val initialTabFromBackStack = backStackEntry.arguments?.getString(NavRoutes.argumentKey())
        // This is null when the destination has no parent graph or the graph has no route. In that
        // case hiltViewModel() scopes the view model to this entry alone.
        val parentEntry = backStackEntry.destination.parent?.route
        // Scope the view model to the parent graph's entry when the destination has one
        val shopViewModel: ShopViewModel = parentEntry?.let { route ->
            val parentBackStackEntry = remember(backStackEntry) {
                // Keyed on backStackEntry, so the lookup runs once per entry instead of on every
                // recomposition. getBackStackEntry throws if the route is not on the back stack.
                navController.getBackStackEntry(route)
            }
            hiltViewModel(parentBackStackEntry)
        } ?: hiltViewModel()
        // onSheetDismiss is remembered against onBottomBackNavBackPress, so recompositions pass
        // the same lambda. In onRechargeNow, a null previousBackStackEntry skips storing
        // show_Recharge, but navigation to the recharge route still happens.
        ShopPackagesScreen(
            viewModel = shopViewModel,
            title = initialTabFromBackStack,
            onBackClick = ShopPackagesBackAction(
                navController,
                onBottomBackNavBackPress
            ),
            onHomeClick = ShopPackagesHomeAction(navController),
            onSheetDismiss = remember(onBottomBackNavBackPress) {
                { onBottomBackNavBackPress(true) }
            },
            onRechargeNow = {
                // Set result before navigating
                navController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)

                shopViewModel.navigateToRoute(
                    navController,
                    NavRoutes.rechargeRoute()
                )
            }

        )
    }
}
