package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import navigation.NavRoutes

/**
 * Flags the previous screen to show recharge, then navigates to the recharge route.
 */
internal class ShowRechargeAction(
    private val navController: NavHostController,
    private val shopViewModel: ShopViewModel
) : () -> Unit {
    override fun invoke() {
        // This writes only when there is a previous entry. With an empty history the flag is
        // skipped, but navigation still happens.
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "show_Recharge",
            true
        )
        shopViewModel.navigateToRoute(navController, NavRoutes.rechargeRoute())
    }
}
