/*
 * Back action that pops one entry, then passes false to the listener.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class PopBackAndNotifyFalse(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        // Called whether or not the pop succeeded.
        onBottomBackNavBackPress(false)
    }
}
