/*
 * Renders ShopPackagesScreen for a destination, handing it the string route argument, a
 * ShopViewModel and four callbacks. The view model comes from Hilt, scoped to the parent graph's
 * back stack entry when the destination is nested, so it outlives this entry while that graph
 * entry stays on the stack.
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

internal class ShopCategoriesDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Null if there are no arguments or no value under the key.
        val str: String? = navBackStackEntry.arguments?.getString(NavRoutes.argumentKey())
        val parentRoute: String? = navBackStackEntry.destination.parent?.route
        // The ShopViewModel is scoped to the parent graph's back stack entry when there is one.
        val shopViewModel: ShopViewModel = if (parentRoute == null) {
            hiltViewModel<ShopViewModel>()
        } else {
            // Keyed on the entry so the lookup reruns only for a new entry; getBackStackEntry
            // throws if the parent route is absent from the back stack.
            val ancestorBackStackEntry: NavBackStackEntry = remember(navBackStackEntry) {
                navController.getBackStackEntry(parentRoute)
            }
            hiltViewModel<ShopViewModel>(ancestorBackStackEntry)
        }
        val navigateToMyPlanAction: () -> Unit = PopBackAndDismiss(
            navController = navController,
            onBottomBackNavBackPress = onBottomBackNavBackPress
        )
        val handleGenericAction: () -> Unit = NavigateToRouteAction(
            navController = navController
        )
        // Only this callback is remembered, keyed on the callback it wraps; the other three are
        // rebuilt on every recomposition.
        val onBackAlt: () -> Unit = remember(onBottomBackNavBackPress) {
            OnBottomBackTrueAction(
                onBottomBackNavBackPress = onBottomBackNavBackPress
            )
        }
        val onShowRechargeClicked: () -> Unit = ShowRechargeAction(
            navController = navController,
            shopViewModel = shopViewModel
        )
        ShopPackagesScreen(
            shopViewModel,
            str,
            navigateToMyPlanAction,
            handleGenericAction,
            onBackAlt,
            onShowRechargeClicked
        )
    }
}
