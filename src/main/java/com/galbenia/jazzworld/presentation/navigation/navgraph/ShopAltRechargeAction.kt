/*
 * Recharge handler for the cart screen: it flags the previous entry's saved state, then lets the
 * shop view model navigate to the recharge route.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel

import navigation.NavRoutes

class ShopAltRechargeAction(
    private val navController: NavHostController,
    private val shopViewModel: ShopViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Tell the previous screen to show the recharge prompt
        navController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)
        // This still runs when there is no previous entry, because the safe calls above only skip
        // the flag.
        shopViewModel.navigateToRoute(navController, NavRoutes.rechargeRoute())
    }
}
