/*
 * Recharge handler: it marks the entry under the current screen with a show_Recharge flag, then
 * hands navigation to the recharge route over to the shop view model. With no previous entry, only
 * the navigation call happens.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel

import navigation.NavRoutes

class ShopRechargeAction(
    private val navController: NavHostController,
    private val shopViewModel: ShopViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Tell the previous screen to show the recharge prompt
        navController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)
        shopViewModel.navigateToRoute(navController, NavRoutes.rechargeRoute())
    }
}
