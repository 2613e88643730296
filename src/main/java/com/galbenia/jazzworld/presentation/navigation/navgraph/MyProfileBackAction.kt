/*
 * Back action for My Profile that pops the top destination off the back stack, then shows the
 * bottom bar again.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class MyProfileBackAction(
    private val navController: NavHostController,
    private val showBottomBarEvents: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        showBottomBarEvents(true)
    }
}
