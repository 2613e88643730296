/*
 * Pops the back stack, then passes false to the Boolean callback; the callback runs even when
 * nothing was popped.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class ShopFavoritesBackAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
