/*
 * Renders ShopPackagesScreen for a destination, reading the string route argument and taking a
 * ShopViewModel from Hilt, scoped to the parent graph's back stack entry when the destination is
 * nested. It hands the screen four callbacks: a back action, a home action that navigates to the
 * Shop route, a remembered ShopDetailSheetDismissAction, and a recharge action that gets a
 * ThrottleFirst and a coroutine scope, both kept across recompositions, along with the controller
 * and the Boolean callback.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopPackagesScreen
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst
import kotlinx.coroutines.CoroutineScope
import navigation.NavRoutes

internal class ShopDetailDestination(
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
        val throttle300: ThrottleFirst = remember { ThrottleFirst(300L) }
        // The scope is cancelled when this destination leaves composition.
        val lifecycleCoroutineScope: CoroutineScope = rememberCoroutineScope()

        val navigateToMyPlanAction: () -> Unit = ShopDetailBackAction(
            navController,
            onBottomBackNavBackPress
        )
        val handleGenericAction: () -> Unit = ShopDetailHomeAction(
            navController
        )
        val onBackAlt: () -> Unit = remember(onBottomBackNavBackPress) {
            ShopDetailSheetDismissAction(onBottomBackNavBackPress)
        }

        ShopPackagesScreen(
            shopViewModel,
            str,
            navigateToMyPlanAction,
            handleGenericAction,
            onBackAlt,
            ShopDetailRechargeAction(
                throttle300,
                lifecycleCoroutineScope,
                navController,
                onBottomBackNavBackPress
            )
        )
    }
}
