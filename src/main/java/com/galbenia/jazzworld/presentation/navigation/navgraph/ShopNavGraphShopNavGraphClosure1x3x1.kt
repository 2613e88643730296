package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class ShopNavGraphShopNavGraphClosure1x3x1(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Pops one entry, then reports false to the bottom back handler.
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
