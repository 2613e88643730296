/*
 * Back callback that pops one back-stack entry, then passes false to the listener.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class ShopPackagesBackAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        // Runs regardless of the pop's result.
        onBottomBackNavBackPress(false)
    }
}
