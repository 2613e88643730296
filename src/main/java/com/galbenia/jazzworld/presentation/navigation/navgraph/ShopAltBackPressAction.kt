/*
 * Back-press handler that pops the top entry off the nav back stack, then passes false to the
 * callback.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

class ShopAltBackPressAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (shouldPop: Boolean) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
