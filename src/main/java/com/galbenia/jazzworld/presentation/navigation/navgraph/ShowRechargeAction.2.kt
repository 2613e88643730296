package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import navigation.NavRoutes

/**
 * Flags the previous entry to show recharge, then asks the view model to navigate to the recharge
 * route.
 */
internal class ShowRechargeAction(
    private val navController: NavHostController,
    private val shopViewModel: ShopViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Null when this is the bottom of the stack; the flag is then skipped but navigation still
        // happens.
        val navBackStackEntry: NavBackStackEntry? = navController.previousBackStackEntry
        if (navBackStackEntry != null) {
            val savedStateHandle = navBackStackEntry.savedStateHandle
            val nextRouteParam = "show_Recharge"
            // Written before navigating so the flag is already in the previous entry's saved state
            // when it reads it.
            savedStateHandle[nextRouteParam] = true
        }
        val primaryPageId: String = NavRoutes.Companion.rechargeRoute()
        shopViewModel.navigateToRoute(navController, primaryPageId)
    }
}
