package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import navigation.NavRoutes

/**
 * Flags the previous screen to show recharge, then navigates to the recharge route.
 */
internal class ShopHomeRedirectShowRechargeAction(
    private val navController: NavHostController,
    private val shopViewModel: ShopViewModel
) : () -> Unit {

    override fun invoke() {
        // This is skipped when there is no previous back stack entry. The navigation below still
        // runs.
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "show_Recharge",
            true
        )
        shopViewModel.navigateToRoute(navController, NavRoutes.rechargeRoute())
    }
}
