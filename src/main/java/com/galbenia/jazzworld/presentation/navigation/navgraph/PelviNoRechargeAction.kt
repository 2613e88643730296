package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class PelviNoRechargeAction(
    private val navController: NavHostController,
    private val showBottomBarEvents: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Flag for the previous screen, read when it comes back to the top
        navController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)
        showBottomBarEvents(true)
        navController.popBackStack()
    }
}
