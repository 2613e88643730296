/*
 * Back handler for the detail screen. It pops one back stack entry, then reports false through
 * onBottomBackNavBackPress.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class ShopDetailBackAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
