/*
 * Back action for the complaint form: pops one back stack entry, then reports that the bottom bar
 * should show.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class ComplaintFormBackAction(
    private val navController: NavHostController,
    private val showBottomBarEvents: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
        showBottomBarEvents(true)
    }
}
